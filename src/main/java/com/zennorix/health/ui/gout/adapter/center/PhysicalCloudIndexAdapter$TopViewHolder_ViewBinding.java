/*
 * Fills a TopViewHolder's icon and title from the top cell's item view, and empties them on
 * unbind. Both ids are required with a checked cast. The stored holder is cleared last, so unbind
 * works once and then throws.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class PhysicalCloudIndexAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private PhysicalCloudIndexAdapter.TopViewHolder target;

  @UiThread
  public PhysicalCloudIndexAdapter$TopViewHolder_ViewBinding(PhysicalCloudIndexAdapter.TopViewHolder target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'icon'", ImageView.class);
    // The title uses the tv_title id, looked up only within this cell's own view.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhysicalCloudIndexAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.icon = null;
    target.title = null;

    this.target = null;
  }
}
