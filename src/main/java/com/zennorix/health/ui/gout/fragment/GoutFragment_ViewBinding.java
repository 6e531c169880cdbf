/*
 * Connects `GoutFragment` to its layout. It fills `rlNoLogin` and sends taps on `tv_history` and
 * `empty_button` to `onClick` through debouncing listeners. Both pass the tapped view, so
 * `onClick` tells them apart by id. `unbind` clears everything once.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class GoutFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoutFragment target;

  private View historyView;

  private View emptyButtonView;

  @UiThread
  public GoutFragment_ViewBinding(final GoutFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout lacks `rl_nologin` as a `RelativeLayout`.
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_nologin, "field 'rlNoLogin'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_history, "method 'onClick'");
    historyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the tapped view so the id switch in `onClick` can match `tv_history`.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.empty_button, "method 'onClick'");
    emptyButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GoutFragment target = this.target;
    // Calling `unbind` twice fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoLogin = null;

    // Both listeners are detached before their views are released.
    historyView.setOnClickListener(null);
    historyView = null;
    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;

    super.unbind();
  }
}
