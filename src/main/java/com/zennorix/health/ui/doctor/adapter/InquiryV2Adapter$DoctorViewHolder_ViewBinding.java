/*
 * Connects a DoctorViewHolder to its row layout so that InquiryV2Adapter.bindDoctor has views to
 * fill. The constructor looks up nine child views by id in the given root and assigns each one to
 * a holder field. unbind clears the holder reference first and then every field, so a repeated
 * call throws instead of passing silently.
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

/**
 * Inquiry v2 adapter ViewHolder_View封装
 */
public class InquiryV2Adapter$DoctorViewHolder_ViewBinding implements Unbinder {
  /**
   * This is the holder being filled. unbind sets it to null, and that null is also the marker that
   * the bindings are already released.
   */
  private InquiryV2Adapter.DoctorViewHolder target;

  @UiThread
  public InquiryV2Adapter$DoctorViewHolder_ViewBinding(InquiryV2Adapter.DoctorViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: ButterKnife's Utils throws if the id is absent from the layout or
    // the view is of another type. The quoted field name is used in that error message.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'avatar'", AvatarView.class);
    target.source = Utils.findRequiredViewAsType(source, R.id.tv_source, "field 'source'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'name'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.hospital = Utils.findRequiredViewAsType(source, R.id.tv_hospital, "field 'hospital'", TextView.class);
    target.goodAt = Utils.findRequiredViewAsType(source, R.id.tv_good_at, "field 'goodAt'", TextView.class);
    target.price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'price'", TextView.class);
    target.num = Utils.findRequiredViewAsType(source, R.id.tv_num, "field 'num'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.cb_checkbox, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryV2Adapter.DoctorViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.source = null;
    target.name = null;
    target.title = null;
    target.hospital = null;
    target.goodAt = null;
    target.price = null;
    target.num = null;
    target.checkBox = null;
  }
}
