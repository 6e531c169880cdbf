/*
 * Binds the food type row's title and image views by id into the holder, and nulls them on unbind
 * so the views are not kept after the row is released.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$FoodTypeViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.FoodTypeViewHolder target;

  @UiThread
  public IndexBottomAdapter$FoodTypeViewHolder_ViewBinding(IndexBottomAdapter.FoodTypeViewHolder target,
      View source) {
    this.target = target;

    // Both tv_title and iv_image must exist with matching classes in the inflated layout, or the
    // lookup throws at construction.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.FoodTypeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
  }
}
