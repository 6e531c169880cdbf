/*
 * Connects a MyEnquiryViewHolder to its row by finding three text views by id and storing them in
 * title, time and status. bindMyEnquiry then fills them from the bean's problem. unbind clears the
 * holder reference and all three fields.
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
public class InquiryV2Adapter$MyEnquiryViewHolder_ViewBinding implements Unbinder {
  private InquiryV2Adapter.MyEnquiryViewHolder target;

  @UiThread
  public InquiryV2Adapter$MyEnquiryViewHolder_ViewBinding(InquiryV2Adapter.MyEnquiryViewHolder target,
      View source) {
    this.target = target;

    // The row layout must define all three ids, title, time and status, or construction throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.status, "field 'status'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryV2Adapter.MyEnquiryViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.time = null;
    target.status = null;
  }
}
