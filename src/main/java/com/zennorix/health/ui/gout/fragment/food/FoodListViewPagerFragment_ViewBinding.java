/*
 * Connects the fragment's clickable views to its onClick handler. The constructor finds three
 * required views and gives each one a debouncing listener that passes the click to target.onClick.
 * unbind removes those listeners, drops the references, and then lets the base binding clean up.
 */
package com.zennorix.health.ui.gout.fragment.food;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment_ViewBinding;

public class FoodListViewPagerFragment_ViewBinding extends BaseViewPageFragment_ViewBinding {
  /**
   * target is cleared in unbind and serves as the marker that the bindings are gone.
   */
  private FoodListViewPagerFragment target;

  private View errorLayoutView;

  private View searchView;

  private View titleView;

  @UiThread
  public FoodListViewPagerFragment_ViewBinding(final FoodListViewPagerFragment target,
      View source) {
    super(target, source);
    this.target = target;

    View view;
    // findRequiredView throws if the layout lacks this id. The description names the method that
    // needed it.
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onClick'");
    errorLayoutView = view;
    // The debouncing listener ignores clicks that come in quick succession, so a double tap calls
    // onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tit_search, "method 'onClick'");
    searchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onClick'");
    titleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws instead of failing on the listener fields, which are already null.
    if (this.target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;
    searchView.setOnClickListener(null);
    searchView = null;
    titleView.setOnClickListener(null);
    titleView = null;

    // The base bindings are cleared only after this class has released its own views.
    super.unbind();
  }
}
