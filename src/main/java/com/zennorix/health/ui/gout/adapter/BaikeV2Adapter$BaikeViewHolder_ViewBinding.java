/*
 * Connects a BaikeV2Adapter.BaikeViewHolder to its row view. The constructor finds the image,
 * title and description views by id and stores them in the holder. unbind nulls all three fields
 * and drops the holder, so a second unbind throws.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class BaikeV2Adapter$BaikeViewHolder_ViewBinding implements Unbinder {
  private BaikeV2Adapter.BaikeViewHolder holder;

  @UiThread
  public BaikeV2Adapter$BaikeViewHolder_ViewBinding(BaikeV2Adapter.BaikeViewHolder holder, View source) {
    this.holder = holder;

    holder.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // tv_desc is required, so the inflated row layout must contain it or construction fails.
    holder.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaikeV2Adapter.BaikeViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.image = null;
    holder.title = null;
    holder.desc = null;
  }
}
