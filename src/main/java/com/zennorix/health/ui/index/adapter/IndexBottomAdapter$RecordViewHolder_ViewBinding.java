/*
 * Binds the twelve views of the habit record row by id into its holder, and nulls every one of
 * them on unbind. The adapter puts the habit image, the completion rate and two rate series into
 * these views, and hides the two relative layouts rlPl and rlNs.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.ui.index.widget.HabitRecordView;

public class IndexBottomAdapter$RecordViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.RecordViewHolder target;

  @UiThread
  public IndexBottomAdapter$RecordViewHolder_ViewBinding(IndexBottomAdapter.RecordViewHolder target,
      View source) {
    this.target = target;

    // The view under habit_record_view must be a HabitRecordView, the custom view that receives
    // the two rate lists. A different class there fails the typed lookup.
    target.habitRecordView = Utils.findRequiredViewAsType(source, R.id.habit_record_view, "field 'habitRecordView'", HabitRecordView.class);
    target.llHabit = Utils.findRequiredViewAsType(source, R.id.ll_habit, "field 'llHabit'", LinearLayout.class);
    target.rlPl = Utils.findRequiredViewAsType(source, R.id.rl_pl, "field 'rlPl'", RelativeLayout.class);
    target.rlNs = Utils.findRequiredViewAsType(source, R.id.rl_ns, "field 'rlNs'", RelativeLayout.class);
    // Several field names differ from their ids: habitIcon maps to title_icon, safeIcon to
    // tv_pl_icon, indexIcon to tv_ns_icon, rate to tv_habit_complete, safeDay to tv_pl_val and
    // indexTip to tv_ns_sub_label. Renaming an id means changing both sides.
    target.habitIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'habitIcon'", ImageView.class);
    target.safeIcon = Utils.findRequiredViewAsType(source, R.id.tv_pl_icon, "field 'safeIcon'", ImageView.class);
    target.indexIcon = Utils.findRequiredViewAsType(source, R.id.tv_ns_icon, "field 'indexIcon'", ImageView.class);
    target.rate = Utils.findRequiredViewAsType(source, R.id.tv_habit_complete, "field 'rate'", TextView.class);
    target.safeDay = Utils.findRequiredViewAsType(source, R.id.tv_pl_val, "field 'safeDay'", TextView.class);
    target.indexTip = Utils.findRequiredViewAsType(source, R.id.tv_ns_sub_label, "field 'indexTip'", TextView.class);
    target.indexVal = Utils.findRequiredViewAsType(source, R.id.tv_ns_val, "field 'indexVal'", TextView.class);
    target.nsStatus = Utils.findRequiredViewAsType(source, R.id.tv_ns_status, "field 'nsStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.RecordViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a second unbind throw rather than null the fields twice.
    this.target = null;

    target.habitRecordView = null;
    target.llHabit = null;
    target.rlPl = null;
    target.rlNs = null;
    target.habitIcon = null;
    target.safeIcon = null;
    target.indexIcon = null;
    target.rate = null;
    target.safeDay = null;
    target.indexTip = null;
    target.indexVal = null;
    target.nsStatus = null;
  }
}
