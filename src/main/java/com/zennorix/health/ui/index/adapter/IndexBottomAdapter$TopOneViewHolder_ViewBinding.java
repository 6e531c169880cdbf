/*
 * Binds the row container ll_top_item into the holder. On each bind the adapter clears that
 * LinearLayout and refills it with one inflated child per guide.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$TopOneViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.TopOneViewHolder target;

  @UiThread
  public IndexBottomAdapter$TopOneViewHolder_ViewBinding(IndexBottomAdapter.TopOneViewHolder target,
      View source) {
    this.target = target;

    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top_item, "field 'llTop'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.TopOneViewHolder target = this.target;
    // Unbind works once; a second call finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llTop = null;
  }
}
