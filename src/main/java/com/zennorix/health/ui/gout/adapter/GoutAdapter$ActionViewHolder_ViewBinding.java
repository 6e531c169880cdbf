/*
 * Wires an ActionViewHolder to its row view. The constructor finds the grid, label and icon views
 * inside the given source view and stores them in the holder's fields, and unbind later clears
 * them again. The holder's constructor starts this through ButterKnife.bind.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutAdapter$ActionViewHolder_ViewBinding implements Unbinder {
  private GoutAdapter.ActionViewHolder target;

  @UiThread
  public GoutAdapter$ActionViewHolder_ViewBinding(GoutAdapter.ActionViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view is not of the given
    // class, and the quoted field name goes into that error message.
    target.mActionGridView = Utils.findRequiredViewAsType(source, R.id.gv_action, "field 'mActionGridView'", GridView.class);
    target.actionLabel = Utils.findRequiredViewAsType(source, R.id.action_label, "field 'actionLabel'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutAdapter.ActionViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mActionGridView = null;
    target.actionLabel = null;
    target.icon = null;
  }
}
