/*
 * Connects a FoodAdapter.FoodViewHolder to its row view. The constructor finds the round image and
 * title by id and stores them in the holder. unbind nulls both fields and drops the holder; a
 * second unbind throws because the holder is already null.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.topstcn.core.widget.CircleImageView;

public class FoodAdapter$FoodViewHolder_ViewBinding implements Unbinder {
  private FoodAdapter.FoodViewHolder holder;

  @UiThread
  public FoodAdapter$FoodViewHolder_ViewBinding(FoodAdapter.FoodViewHolder holder, View source) {
    this.holder = holder;

    // Fails if iv_image is missing or is not a CircleImageView.
    holder.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", CircleImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FoodAdapter.FoodViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.image = null;
    holder.title = null;
  }
}
