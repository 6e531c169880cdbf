/*
 * Binds a FoodInputAdapter.TitleViewHolder by looking up the title and label texts, the arrow
 * image and the row container in the inflated row and assigning them to the holder. unbind clears
 * all four fields. Each lookup throws if its id is missing or the view is not of the expected
 * class.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class FoodInputAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private FoodInputAdapter.TitleViewHolder target;

  @UiThread
  public FoodInputAdapter$TitleViewHolder_ViewBinding(FoodInputAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.arrow = Utils.findRequiredViewAsType(source, R.id.ivArrow, "field 'arrow'", ImageView.class);
    // In this row layout rl_item must be a LinearLayout, and that cast is checked at this point.
    target.rltem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rltem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodInputAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.label = null;
    target.arrow = null;
    target.rltem = null;
  }
}
