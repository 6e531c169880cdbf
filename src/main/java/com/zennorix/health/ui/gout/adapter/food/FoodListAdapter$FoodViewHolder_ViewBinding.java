/*
 * Wires a FoodListAdapter.FoodViewHolder to the views inside one food row. The constructor looks
 * up the image, title, subtitle and level views in the row and stores them in the holder's fields,
 * and unbind clears them again. Each lookup is required, so a row layout that lacks one of these
 * ids fails when the holder is bound rather than leaving a null field.
 */
package com.zennorix.health.ui.gout.adapter.food;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class FoodListAdapter$FoodViewHolder_ViewBinding implements Unbinder {
  private FoodListAdapter.FoodViewHolder target;

  @UiThread
  public FoodListAdapter$FoodViewHolder_ViewBinding(FoodListAdapter.FoodViewHolder target,
      View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_sub_title, "field 'subTitle'", TextView.class);
    target.vLevel = Utils.findRequiredView(source, R.id.v_level, "field 'vLevel'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodListAdapter.FoodViewHolder target = this.target;
    // A second unbind throws here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.title = null;
    target.subTitle = null;
    target.vLevel = null;
  }
}
