/*
 * Binds the eight views of the single-image article row by id into its holder and clears them all
 * on unbind. The adapter fills the title, the meta text views and the image from a post, and hides
 * topLine.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$ImageViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.ImageViewHolder target;

  @UiThread
  public IndexBottomAdapter$ImageViewHolder_ViewBinding(IndexBottomAdapter.ImageViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.ivR2lc0 = Utils.findRequiredViewAsType(source, R.id.iv_r2_lc0, "field 'ivR2lc0'", ImageView.class);
    target.tvR2lc0 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc0, "field 'tvR2lc0'", TextView.class);
    target.tvR2lc1 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc1, "field 'tvR2lc1'", TextView.class);
    target.tvR2lc2 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc2, "field 'tvR2lc2'", TextView.class);
    target.image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'image'", ImageView.class);
    // topLine is fetched as a plain View with no type check, so any view class may carry the
    // top_line id.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    // tvR2lc3 holds the creation time, which the adapter shows only when the post is at most one
    // day old.
    target.tvR2lc3 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc3, "field 'tvR2lc3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.ImageViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ivR2lc0 = null;
    target.tvR2lc0 = null;
    target.tvR2lc1 = null;
    target.tvR2lc2 = null;
    target.image = null;
    target.topLine = null;
    target.tvR2lc3 = null;
  }
}
