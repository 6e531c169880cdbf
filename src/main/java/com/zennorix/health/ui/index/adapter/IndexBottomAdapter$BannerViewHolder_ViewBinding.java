/*
 * Connects the banner holder's single field to the view with id index_banner in an inflated row,
 * and later clears it so the holder drops that view reference when unbound.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.widget.banner.SimpleImageBanner;

public class IndexBottomAdapter$BannerViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.BannerViewHolder target;

  @UiThread
  public IndexBottomAdapter$BannerViewHolder_ViewBinding(IndexBottomAdapter.BannerViewHolder target, View source) {
    this.target = target;

    target.indexBanner = Utils.findRequiredViewAsType(source, R.id.index_banner, "field 'indexBanner'", SimpleImageBanner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.BannerViewHolder target = this.target;
    // A second unbind call fails here, since the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.indexBanner = null;
  }
}
