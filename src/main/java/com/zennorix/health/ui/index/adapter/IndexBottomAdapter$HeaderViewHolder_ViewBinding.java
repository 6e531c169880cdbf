/*
 * Binds the header row's only view, the tv_title text, into the holder and clears it on unbind.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$HeaderViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.HeaderViewHolder target;

  @UiThread
  public IndexBottomAdapter$HeaderViewHolder_ViewBinding(IndexBottomAdapter.HeaderViewHolder target,
      View source) {
    this.target = target;

    // tv_title must be a TextView in the header layout, or the lookup throws.
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.HeaderViewHolder target = this.target;
    // Guards against a repeated unbind; the field nulled below is already gone, so the second call
    // throws instead.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
  }
}
