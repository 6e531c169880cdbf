/*
 * Looks up the three views of the change row by id and stores them in the holder's fields. Unbind
 * nulls them again, so the row's views are no longer reachable through this binding.
 */
package com.zennorix.health.ui.index.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class IndexBottomAdapter$ChangeViewHolder_ViewBinding implements Unbinder {
  private IndexBottomAdapter.ChangeViewHolder target;

  @UiThread
  public IndexBottomAdapter$ChangeViewHolder_ViewBinding(IndexBottomAdapter.ChangeViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or the view has a different class, so the
    // layout must keep all three ids with these view types.
    target.llChange = Utils.findRequiredViewAsType(source, R.id.ll_change, "field 'llChange'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.ll_more, "field 'llMore'", LinearLayout.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.tv_more, "field 'tvMore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndexBottomAdapter.ChangeViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llChange = null;
    target.llMore = null;
    target.tvMore = null;
  }
}
