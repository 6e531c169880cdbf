/*
 * Wires the habit row holder to its completion number view, habit record view and title icon found
 * in the row view. Unbind nulls those fields and forgets the holder.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.ui.gout.widget.NumberView;
import com.zennorix.health.ui.index.widget.HabitRecordView;

public class HealthCenterAdapter$HabitViewHolder_ViewBinding implements Unbinder {
  private HealthCenterAdapter.HabitViewHolder target;

  @UiThread
  public HealthCenterAdapter$HabitViewHolder_ViewBinding(HealthCenterAdapter.HabitViewHolder target,
      View source) {
    this.target = target;

    // A missing id, or a view of another class, makes the lookup throw at construction with the
    // field name from the description string.
    target.numberView = Utils.findRequiredViewAsType(source, R.id.tv_habit_complete, "field 'numberView'", NumberView.class);
    target.habitRecordView = Utils.findRequiredViewAsType(source, R.id.habit_record_view, "field 'habitRecordView'", HabitRecordView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCenterAdapter.HabitViewHolder target = this.target;
    // Reading target into a local and then nulling the field means a repeated call fails here
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberView = null;
    target.habitRecordView = null;
    target.titleIcon = null;
  }
}
