/*
 * Assigns the title text, label text, arrow image and clickable row container of a title row to a
 * TitleViewHolder, and nulls them on unbind.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.UiThread;
import android.support.annotation.CallSuper;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private GoutAdapter.TitleViewHolder target;

  @UiThread
  public GoutAdapter$TitleViewHolder_ViewBinding(GoutAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'arrow'", ImageView.class);
    // The container at rl_item must be a LinearLayout, and the adapter attaches the
    // expand/collapse click listener to it.
    target.rltem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rltem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutAdapter.TitleViewHolder target = this.target;
    // Throws if the bindings were already cleared, so unbind pairs one to one with the
    // constructor.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.label = null;
    target.arrow = null;
    target.rltem = null;
  }
}
