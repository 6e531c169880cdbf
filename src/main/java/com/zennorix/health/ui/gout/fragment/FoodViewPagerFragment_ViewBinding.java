/*
 * Hooks FoodViewPagerFragment's error layout and search title to its onClick through debouncing
 * listeners, after the parent binding has bound its own views. unbind removes both listeners and
 * then calls the parent's unbind.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment_ViewBinding;

public class FoodViewPagerFragment_ViewBinding extends BaseViewPageFragment_ViewBinding {
  private FoodViewPagerFragment target;

  private View viewErrorLayout;

  private View viewTitSearch;

  @UiThread
  public FoodViewPagerFragment_ViewBinding(final FoodViewPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Both views are required; a layout missing either id makes binding fail here.
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onClick'");
    viewErrorLayout = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tit_search, "method 'onClick'");
    viewTitSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // Calling unbind twice throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target = null;

    viewErrorLayout.setOnClickListener(null);
    viewErrorLayout = null;
    viewTitSearch.setOnClickListener(null);
    viewTitSearch = null;

    super.unbind();
  }
}
