/*
 * Binds the text-only article row holder by id: the title, the subtitle, four meta text views and
 * the top line. Unbind nulls them all. The adapter also uses this holder for any view type it does
 * not recognize.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.TextViewHolder target;

  @UiThread
  public IndexBottomAdapter$TextViewHolder_ViewBinding(IndexBottomAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.subTitle = Utils.findRequiredViewAsType(source, R.id.tv_subTitle, "field 'subTitle'", TextView.class);
    target.tvR2lc0 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc0, "field 'tvR2lc0'", TextView.class);
    target.tvR2lc1 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc1, "field 'tvR2lc1'", TextView.class);
    target.tvR2lc2 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc2, "field 'tvR2lc2'", TextView.class);
    // top_line is fetched without a class check, so any view may carry it.
    target.topLine = Utils.findRequiredView(source, R.id.top_line, "field 'topLine'");
    // tvR2lc3 is the creation time slot. It is shown for posts up to one day old and hidden
    // otherwise.
    target.tvR2lc3 = Utils.findRequiredViewAsType(source, R.id.tv_r2_lc3, "field 'tvR2lc3'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.TextViewHolder target = this.target;
    // Throws on a second unbind, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.subTitle = null;
    target.tvR2lc0 = null;
    target.tvR2lc1 = null;
    target.tvR2lc2 = null;
    target.topLine = null;
    target.tvR2lc3 = null;
  }
}
