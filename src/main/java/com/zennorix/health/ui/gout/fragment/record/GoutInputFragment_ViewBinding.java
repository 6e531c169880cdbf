/*
 * Binds the gout input fragment's title so that taps reach its onClick, which opens the date
 * picker. A debouncing listener drops rapid repeat taps. Unbind detaches the listener, and a
 * second unbind throws.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.support.annotation.UiThread;
import android.view.View;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class GoutInputFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoutInputFragment target;

  private View dateTitleView;

  @UiThread
  public GoutInputFragment_ViewBinding(final GoutInputFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no tv_title view; the view is kept so unbind can clear its
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_title, "method 'onClick'");
    dateTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    dateTitleView.setOnClickListener(null);
    dateTitleView = null;

    super.unbind();
  }
}
