/*
 * Wires a CalendarFragment's calendar, tag groups, sign row, record area, description, image grid
 * and two icons to views in the given layout, and releases those references on unbind. The
 * constructor must run after the layout exists. Unbind must run only once, and afterwards the
 * fragment's view fields are null and the base binding is released.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.topstcn.core.widget.TagGroup;

public class CalendarFragment_ViewBinding extends BaseFragment_ViewBinding {
  /**
   * Held only between construction and unbind; null marks the bindings as cleared.
   */
  private CalendarFragment target;

  @UiThread
  public CalendarFragment_ViewBinding(CalendarFragment target, View source) {
    super(target, source);

    this.target = target;

    // Each lookup throws if the id is missing from source or if the view is not of the given
    // class. A layout change that drops or retypes one of these views therefore fails here, not
    // later as a null field.
    target.calendarView = Utils.findRequiredViewAsType(source, R.id.calendarView, "field 'calendarView'", MaterialCalendarView.class);
    target.logTagGroup = Utils.findRequiredViewAsType(source, R.id.tg_log_tag, "field 'logTagGroup'", TagGroup.class);
    target.tvLogEmpty = Utils.findRequiredViewAsType(source, R.id.tv_log_tag_empty, "field 'tvLogEmpty'", TextView.class);
    target.ivSignIcon = Utils.findRequiredViewAsType(source, R.id.sign_icon, "field 'ivSignIcon'", ImageView.class);
    target.tvSignValue = Utils.findRequiredViewAsType(source, R.id.sign_value, "field 'tvSignValue'", TextView.class);
    target.rlRecordView = Utils.findRequiredViewAsType(source, R.id.rl_record_tag, "field 'rlRecordView'", RelativeLayout.class);
    target.tvRecordEmpty = Utils.findRequiredViewAsType(source, R.id.tv_record_tag_empty, "field 'tvRecordEmpty'", TextView.class);
    target.medicineTagGroup = Utils.findRequiredViewAsType(source, R.id.tg_medicine_tag, "field 'medicineTagGroup'", TagGroup.class);
    target.tvMedicineEmpty = Utils.findRequiredViewAsType(source, R.id.tv_medicine_tag_empty, "field 'tvMedicineEmpty'", TextView.class);
    target.tvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'tvDesc'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_grid, "field 'recyclerView'", RecyclerView.class);
    target.tvImageEmpty = Utils.findRequiredViewAsType(source, R.id.tv_image_empty, "field 'tvImageEmpty'", TextView.class);
    target.icon1 = Utils.findRequiredViewAsType(source, R.id.icon1, "field 'icon1'", ImageView.class);
    target.icon2 = Utils.findRequiredViewAsType(source, R.id.icon2, "field 'icon2'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the field can be cleared before the fragment's fields are; a second
    // unbind call hits the null check and throws.
    CalendarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.calendarView = null;
    target.logTagGroup = null;
    target.tvLogEmpty = null;
    target.ivSignIcon = null;
    target.tvSignValue = null;
    target.rlRecordView = null;
    target.tvRecordEmpty = null;
    target.medicineTagGroup = null;
    target.tvMedicineEmpty = null;
    target.tvDesc = null;
    target.recyclerView = null;
    target.tvImageEmpty = null;
    target.icon1 = null;
    target.icon2 = null;

    // The base binding is released last, after this subclass has cleared its own fields.
    super.unbind();
  }
}
