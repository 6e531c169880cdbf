/*
 * Connects a BaikeAdapter.BaikeViewHolder to its row view. The constructor looks up the image and
 * title views by id and stores them in the holder. unbind nulls both fields and drops the holder,
 * so a binding can be unbound only once.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.topstcn.core.widget.CircleImageView;

public class BaikeAdapter$BaikeViewHolder_ViewBinding implements Unbinder {
  private BaikeAdapter.BaikeViewHolder holder;

  @UiThread
  public BaikeAdapter$BaikeViewHolder_ViewBinding(BaikeAdapter.BaikeViewHolder holder, View source) {
    this.holder = holder;

    // Throws if the id is absent or the view has another type; the quoted field name goes into
    // that error message.
    holder.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", CircleImageView.class);
    holder.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    BaikeAdapter.BaikeViewHolder holder = this.holder;
    if (holder == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.holder = null;

    holder.image = null;
    holder.title = null;
  }
}
