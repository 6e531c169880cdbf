/*
 * Binds the three-image row holder by id: the title, two meta text views, three image views and
 * the top line. Unbind nulls all of them.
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

public class IndexBottomAdapter$ImagesViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.ImagesViewHolder target;

  @UiThread
  public IndexBottomAdapter$ImagesViewHolder_ViewBinding(IndexBottomAdapter.ImagesViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.tvR2lc1 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc1, "field 'tvR2lc1'", TextView.class);
    target.tvR2lc2 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc2, "field 'tvR2lc2'", TextView.class);
    // In the adapter's binder for this row, the three image views take the first three entries of
    // the post's topic image list, in order.
    target.image1 = Utils.findRequiredViewAsType(source, R.id.iv_image1, "field 'image1'", ImageView.class);
    target.image2 = Utils.findRequiredViewAsType(source, R.id.iv_image2, "field 'image2'", ImageView.class);
    target.image3 = Utils.findRequiredViewAsType(source, R.id.iv_image3, "field 'image3'", ImageView.class);
    // top_line is fetched untyped, so any view class may carry that id. Only the other lookups
    // check the class.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.ImagesViewHolder target = this.target;
    // Repeated unbind calls throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tvR2lc1 = null;
    target.tvR2lc2 = null;
    target.image1 = null;
    target.image2 = null;
    target.image3 = null;
    target.topLine = null;
  }
}
