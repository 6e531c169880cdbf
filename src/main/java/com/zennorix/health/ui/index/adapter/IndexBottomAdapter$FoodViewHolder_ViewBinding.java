/*
 * Binds the round-image food row: the title text view and a CircleImageView, both found by id and
 * both cleared again by unbind.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.topstcn.core.widget.CircleImageView;

public class IndexBottomAdapter$FoodViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.FoodViewHolder target;

  @UiThread
  public IndexBottomAdapter$FoodViewHolder_ViewBinding(IndexBottomAdapter.FoodViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // The view under iv_image must be a CircleImageView; a plain ImageView there would fail this
    // typed lookup.
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.FoodViewHolder target = this.target;
    // Calling unbind twice throws, because the first call set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
  }
}
