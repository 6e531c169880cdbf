/*
 * Connects a FoodDetailAttrsAdapter.FoodViewHolder to its row view. The constructor finds the
 * name, value and unit text views and the item container by id and stores them in the holder.
 * unbind nulls all four fields and drops the holder, and throws if called again.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class FoodDetailAttrsAdapter$FoodViewHolder_ViewBinding implements Unbinder {
  private FoodDetailAttrsAdapter.FoodViewHolder holder;

  @UiThread
  public FoodDetailAttrsAdapter$FoodViewHolder_ViewBinding(FoodDetailAttrsAdapter.FoodViewHolder holder,
      View source) {
    this.holder = holder;

    holder.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    holder.value = Utils.findRequiredViewAsType(source, R.id.tv_value, "field 'value'", TextView.class);
    holder.unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unit'", TextView.class);
    // ll_item must be a LinearLayout in the inflated row, or construction fails.
    holder.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    FoodDetailAttrsAdapter.FoodViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.name = null;
    holder.value = null;
    holder.unit = null;
    holder.llItem = null;
  }
}
