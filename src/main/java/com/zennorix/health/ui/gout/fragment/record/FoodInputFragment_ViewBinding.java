/*
 * Binds the food input fragment's error layout so that taps reach its onClick through a debouncing
 * listener that drops rapid repeat taps, and removes that listener on unbind.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class FoodInputFragment_ViewBinding extends BaseFragment_ViewBinding {
  private FoodInputFragment target;

  private View errorLayoutView;

  @UiThread
  public FoodInputFragment_ViewBinding(final FoodInputFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no error_layout view; the view is kept so unbind can detach its
    // listener.
    view = Utils.findRequiredView(source, R.id.error_layout, "method 'onClick'");
    errorLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    errorLayoutView.setOnClickListener(null);
    errorLayoutView = null;

    super.unbind();
  }
}
