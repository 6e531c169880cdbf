/*
 * Connects an EmptyViewHolder to its layout by finding the tv_empty_data text view and storing it
 * in the holder's title field. unbind drops that reference and makes this binder unusable
 * afterwards.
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
public class InquiryV2Adapter$EmptyViewHolder_ViewBinding implements Unbinder {
  private InquiryV2Adapter.EmptyViewHolder target;

  @UiThread
  public InquiryV2Adapter$EmptyViewHolder_ViewBinding(InquiryV2Adapter.EmptyViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_empty_data, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryV2Adapter.EmptyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the field, so any later unbind call hits the exception above.
    this.target = null;

    target.title = null;
  }
}
