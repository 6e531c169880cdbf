/*
 * Fills an ItemViewHolder's value, label and icon fields from the row view passed in, and clears
 * them on unbind. A binding keeps its target until unbind runs, and after that the object cannot
 * be used again.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GoutAdapter.ItemViewHolder target;

  @UiThread
  public GoutAdapter$ItemViewHolder_ViewBinding(GoutAdapter.ItemViewHolder target, View source) {
    this.target = target;

    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutAdapter.ItemViewHolder target = this.target;
    // A cleared target means unbind already ran, so a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.value = null;
    target.label = null;
    target.icon = null;
  }
}
