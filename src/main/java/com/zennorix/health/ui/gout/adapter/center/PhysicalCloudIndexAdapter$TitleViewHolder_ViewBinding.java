/*
 * Populates a TitleViewHolder's title, label, arrow and row container from its item view, and
 * clears them on unbind. Each lookup is required and typed, so a layout that lacks one of these
 * ids, or holds the wrong view class, fails at construction. After unbind the stored holder is
 * null and another unbind throws.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class PhysicalCloudIndexAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private PhysicalCloudIndexAdapter.TitleViewHolder target;

  @UiThread
  public PhysicalCloudIndexAdapter$TitleViewHolder_ViewBinding(PhysicalCloudIndexAdapter.TitleViewHolder target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'arrow'", ImageView.class);
    // The container field rltem is typed as a LinearLayout, so the rl_item view must be one.
    target.rltem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rltem'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhysicalCloudIndexAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.title = null;
    target.label = null;
    target.arrow = null;
    target.rltem = null;

    this.target = null;
  }
}
