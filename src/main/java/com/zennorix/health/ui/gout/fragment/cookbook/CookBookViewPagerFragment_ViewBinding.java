/*
 * Binds the iv_search view of a CookBookViewPagerFragment to its onClick through a debouncing
 * listener, on top of the base pager bindings. unbind removes that listener. findRequiredView
 * fails when the layout has no iv_search, and unbind may run only once.
 */
package com.zennorix.health.ui.gout.fragment.cookbook;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment_ViewBinding;

public class CookBookViewPagerFragment_ViewBinding extends BaseViewPageFragment_ViewBinding {
  private CookBookViewPagerFragment target;

  private View searchButton;

  @UiThread
  public CookBookViewPagerFragment_ViewBinding(final CookBookViewPagerFragment target,
      View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_search, "method 'onClick'");
    searchButton = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // target also serves as the bound flag, so a second unbind throws here before it touches any
    // view.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchButton.setOnClickListener(null);
    // Drops the listener and the reference so the view no longer calls back into the fragment.
    searchButton = null;

    super.unbind();
  }
}
