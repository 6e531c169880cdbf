/*
 * Connects a BannerViewHolder to its row layout. The constructor finds the banner view by id in
 * the given root and stores it on the holder. unbind later drops that reference, and after that
 * this binder cannot be used again.
 */
package com.zennorix.health.ui.doctor.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.widget.banner.SimpleImageBanner;

/**
 * Inquiry v2 adapter ViewHolder_View封装
 */
public class InquiryV2Adapter$BannerViewHolder_ViewBinding implements Unbinder {
  private InquiryV2Adapter.BannerViewHolder target;

  @UiThread
  public InquiryV2Adapter$BannerViewHolder_ViewBinding(InquiryV2Adapter.BannerViewHolder target,
      View source) {
    this.target = target;

    target.banner = Utils.findRequiredViewAsType(source, R.id.doctor_index_banner, "field 'banner'", SimpleImageBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InquiryV2Adapter.BannerViewHolder target = this.target;
    // A second unbind call fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
  }
}
