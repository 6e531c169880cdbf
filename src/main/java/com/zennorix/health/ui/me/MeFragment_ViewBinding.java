/*
 * Assigns MeFragment's title bar, scroll view and error layout from the inflated view, and routes
 * taps on tit_setting to its onClick. unbind clears those same fields and the listener. The
 * constructor must run on the UI thread.
 */
package com.zennorix.health.ui.me;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.widget.pullzoomview.PullToZoomScrollViewEx;

public class MeFragment_ViewBinding implements Unbinder {
  private MeFragment target;

  private View clickView;

  @UiThread
  public MeFragment_ViewBinding(final MeFragment target, View source) {
    this.target = target;

    // Throws when the id is missing or the view has another type. The description string names the
    // field in that message.
    target.rlTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'rlTitleBar'", RelativeLayout.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", PullToZoomScrollViewEx.class);
    target.mErrorLayout = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'mErrorLayout'", EmptyLayout.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tit_setting, "method 'onClick'");
    clickView = view;
    // The debouncing listener drops rapid repeated taps before forwarding to MeFragment.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MeFragment target = this.target;
    // A second unbind throws, because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlTitleBar = null;
    target.scrollView = null;
    target.mErrorLayout = null;

    clickView.setOnClickListener(null);
    clickView = null;
  }
}
