/*
 * Binds ib_search of an ExpViewPagerFragment to its onClick through a debouncing listener, on top
 * of the base pager bindings, and unbind detaches it. The layout must contain ib_search. A second
 * unbind throws because target is already null.
 */
package com.zennorix.health.ui.gout.fragment.exp;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment_ViewBinding;

public class ExpViewPagerFragment_ViewBinding extends BaseViewPageFragment_ViewBinding {
  private ExpViewPagerFragment target;

  private View searchButton;

  @UiThread
  public ExpViewPagerFragment_ViewBinding(final ExpViewPagerFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.ib_search, "method 'onClick'");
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
    // target serves as the bound flag, so this check guards against clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    searchButton.setOnClickListener(null);
    // Drops the listener and the reference so the view no longer calls back into the fragment.
    searchButton = null;

    super.unbind();
  }
}
