/*
 * Connects `GoutHistoryFragment` to its layout by filling `picker` from `calendar_view` as a
 * `MonthPager`. `unbind` clears it and can run only once.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;
import com.ldf.calendar.view.MonthPager;

public class GoutHistoryFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoutHistoryFragment target;

  @UiThread
  public GoutHistoryFragment_ViewBinding(GoutHistoryFragment target, View source) {
    super(target, source);

    this.target = target;

    // Throws if the layout lacks `calendar_view` as a `MonthPager`.
    target.picker = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'picker'", MonthPager.class);
  }

  @Override
  public void unbind() {
    GoutHistoryFragment target = this.target;
    // Calling `unbind` twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picker = null;

    super.unbind();
  }
}
