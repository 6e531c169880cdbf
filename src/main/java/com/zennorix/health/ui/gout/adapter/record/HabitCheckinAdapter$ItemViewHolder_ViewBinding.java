/*
 * Attaches the views of one habit check-in row to a HabitCheckinAdapter.ItemViewHolder: the check
 * toggle text, name, description, cover image, and the row container whose background marks the
 * habit group. The constructor fills these five fields from the row by id and type, throwing if
 * one is missing. unbind nulls the fields and refuses a second call.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class HabitCheckinAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private HabitCheckinAdapter.ItemViewHolder target;

  @UiThread
  public HabitCheckinAdapter$ItemViewHolder_ViewBinding(HabitCheckinAdapter.ItemViewHolder target,
      View source) {
    this.target = target;

    target.check = Utils.findRequiredViewAsType(source, R.id.tv_checked, "field 'check'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_cover, "field 'image'", ImageView.class);
    // The row container must be a RelativeLayout in the check-in layout, to match the holder's
    // field type.
    target.rlItem = Utils.findRequiredViewAsType(source, R.id.rl_item, "field 'rlItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitCheckinAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.check = null;
    target.name = null;
    target.desc = null;
    target.image = null;
    target.rlItem = null;
  }
}
