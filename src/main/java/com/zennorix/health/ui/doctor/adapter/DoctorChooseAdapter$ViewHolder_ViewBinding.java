/*
 * Binds the rows of the doctor choice list: the constructor finds each child view of a row by id
 * and stores it in the matching holder field, and unbind clears all of those fields again.
 * Utils.findRequiredViewAsType fails at bind time if a view is missing or has the wrong type. The
 * quoted field name in each call is only used in that failure message. Bind and unbind form a
 * strict pair: a second unbind throws instead of silently doing nothing.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.widget.AvatarView;

public class DoctorChooseAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Non-null between construction and the first unbind; unbind sets it to null so a repeat call
   * can be detected.
   */
  private DoctorChooseAdapter.ViewHolder holder;

  @UiThread
  public DoctorChooseAdapter$ViewHolder_ViewBinding(DoctorChooseAdapter.ViewHolder holder, View source) {
    this.holder = holder;

    holder.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", AvatarView.class);
    holder.source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'source'", TextView.class);
    holder.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    holder.hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'hospital'", TextView.class);
    holder.goodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'goodAt'", TextView.class);
    holder.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    holder.num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num'", TextView.class);
    holder.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Copied to a local first so the field can be cleared before the holder's views are released.
    DoctorChooseAdapter.ViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    // Nulling each view reference lets the row's views be collected while the holder object itself
    // may still be alive.
    holder.avatar = null;
    holder.source = null;
    holder.name = null;
    holder.title = null;
    holder.hospital = null;
    holder.goodAt = null;
    holder.price = null;
    holder.num = null;
    holder.checkBox = null;
  }
}
