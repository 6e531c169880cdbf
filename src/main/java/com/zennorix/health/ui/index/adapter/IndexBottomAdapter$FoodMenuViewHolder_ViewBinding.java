/*
 * Fills the food menu holder's title, image and item container from the row layout by id, and
 * clears those fields again on unbind. Unbind may run only once per binding.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$FoodMenuViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.FoodMenuViewHolder target;

  @UiThread
  public IndexBottomAdapter$FoodMenuViewHolder_ViewBinding(IndexBottomAdapter.FoodMenuViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    // The adapter later casts llItem's layout params to LinearLayout params to set margins, so in
    // the layout this view's parent must be a LinearLayout.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.FoodMenuViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.llItem = null;
  }
}
