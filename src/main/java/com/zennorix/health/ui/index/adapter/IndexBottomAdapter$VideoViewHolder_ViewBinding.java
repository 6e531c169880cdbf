/*
 * Binds the video tile holder's title, image and item container by id and releases them on unbind.
 * The adapter's span lookup gives these tiles two spans.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$VideoViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.VideoViewHolder target;

  @UiThread
  public IndexBottomAdapter$VideoViewHolder_ViewBinding(IndexBottomAdapter.VideoViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    // llItem's layout params are cast to LinearLayout params when margins are set, so in the
    // layout its parent must be a LinearLayout.
    target.llItem = Utils.findRequiredViewAsType(source, R.id.ll_item, "field 'llItem'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.VideoViewHolder target = this.target;
    // Throws on a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.image = null;
    target.llItem = null;
  }
}
