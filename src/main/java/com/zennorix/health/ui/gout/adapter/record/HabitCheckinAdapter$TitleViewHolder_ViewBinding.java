/*
 * Gives a HabitCheckinAdapter.TitleViewHolder its single title text view from the section header
 * row, throwing if tv_title is missing or is not a TextView. unbind clears that field again, and
 * once it has run the binding is spent, so a second call throws.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class HabitCheckinAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private HabitCheckinAdapter.TitleViewHolder target;

  @UiThread
  public HabitCheckinAdapter$TitleViewHolder_ViewBinding(HabitCheckinAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HabitCheckinAdapter.TitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
