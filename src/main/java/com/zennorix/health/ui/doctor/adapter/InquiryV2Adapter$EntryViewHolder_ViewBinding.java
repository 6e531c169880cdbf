/*
 * Connects an EntryViewHolder to its row by finding the doctor_desc text view and the
 * ll_doctor_ask container by id. bindEntry in InquiryV2Adapter then fills the text and attaches a
 * click listener to the container. unbind releases both views.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

/**
 * Inquiry v2 adapter ViewHolder_View封装
 */
public class InquiryV2Adapter$EntryViewHolder_ViewBinding implements Unbinder {
  private InquiryV2Adapter.EntryViewHolder target;

  @UiThread
  public InquiryV2Adapter$EntryViewHolder_ViewBinding(InquiryV2Adapter.EntryViewHolder target,
      View source) {
    this.target = target;

    target.doctorDesc = Utils.findRequiredViewAsType(source, R.id.doctor_desc, "field 'doctorDesc'", TextView.class);
    // The view with this id must be a RelativeLayout, because the lookup casts to that type and
    // fails otherwise.
    target.llDoctorAsk = Utils.findRequiredViewAsType(source, R.id.ll_doctor_ask, "field 'llDoctorAsk'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryV2Adapter.EntryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.doctorDesc = null;
    target.llDoctorAsk = null;
  }
}
