/*
 * Connects the search icon to BaikeViewPagerFragment.onClick, after the base binding has bound the
 * shared pager views. unbind detaches the listener and then lets the base class clear its own
 * part.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment_ViewBinding;

public class BaikeViewPagerFragment_ViewBinding extends BaseViewPageFragment_ViewBinding {
  private BaikeViewPagerFragment target;

  private View viewIvSearch;

  @UiThread
  public BaikeViewPagerFragment_ViewBinding(final BaikeViewPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView throws if iv_search is missing from the layout, and names the onClick
    // method in its message.
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    viewIvSearch = view;
    // The debouncing listener drops rapid repeat taps before it forwards a click to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind call fails at once instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewIvSearch.setOnClickListener(null);
    viewIvSearch = null;

    super.unbind();
  }
}
