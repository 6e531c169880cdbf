/*
 * Connects a MyEnquiryEmptyViewHolder to its layout by storing the quick_inquiry text view in
 * inquiryEntry, where bindMyEnquiryEmpty attaches its click handler. unbind releases the view once
 * and rejects any later call.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

/**
 * Inquiry v2 adapter ViewHolder_View封装
 */
public class InquiryV2Adapter$MyEnquiryEmptyViewHolder_ViewBinding implements Unbinder {
  private InquiryV2Adapter.MyEnquiryEmptyViewHolder target;

  @UiThread
  public InquiryV2Adapter$MyEnquiryEmptyViewHolder_ViewBinding(
      InquiryV2Adapter.MyEnquiryEmptyViewHolder target, View source) {
    this.target = target;

    target.inquiryEntry = Utils.findRequiredViewAsType(source, R.id.quick_inquiry, "field 'inquiryEntry'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryV2Adapter.MyEnquiryEmptyViewHolder target = this.target;
    // Guards against a second unbind, since the target field is the only record that the binding
    // is still live.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inquiryEntry = null;
  }
}
