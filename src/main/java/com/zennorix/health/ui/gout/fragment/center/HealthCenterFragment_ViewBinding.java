/*
 * Connects the no-login layout to rlNoLogin, sends empty-button clicks to onClick, and undoes both
 * on unbind.
 */
package com.zennorix.health.ui.gout.fragment.center;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class HealthCenterFragment_ViewBinding extends BaseFragment_ViewBinding {
  private HealthCenterFragment target;

  private View emptyButtonView;

  @UiThread
  public HealthCenterFragment_ViewBinding(final HealthCenterFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    // Throws if the layout has no rl_nologin view or that view is not a RelativeLayout.
    target.rlNoLogin = Utils.findRequiredViewAsType(source, R.id.rl_nologin, "field 'rlNoLogin'", RelativeLayout.class);
    // Only the click is bound for the empty button; the fragment keeps no field for it, so the
    // view is kept here so that unbind can detach its listener.
    view = Utils.findRequiredView(source, R.id.empty_button, "method 'onClick'");
    emptyButtonView = view;
    // Debouncing drops a quick second tap, so login is not started twice from one double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    HealthCenterFragment target = this.target;
    // Unbinding twice throws; the fields are nulled so the fragment no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rlNoLogin = null;

    emptyButtonView.setOnClickListener(null);
    emptyButtonView = null;

    super.unbind();
  }
}
