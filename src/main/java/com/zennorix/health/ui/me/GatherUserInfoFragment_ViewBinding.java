/*
 * Connects GatherUserInfoFragment's four annotated view fields to views in the fragment's layout,
 * and routes taps on the prev and next labels to its onClick. The constructor looks up each view
 * by id and fails if a view is missing or of the wrong type. It keeps the two clickable views so
 * unbind can detach their listeners. unbind clears everything it set, then lets the base class do
 * the same, and may run only once.
 */
package com.zennorix.health.ui.me;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class GatherUserInfoFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GatherUserInfoFragment target;

  /**
   * view2131690061 keeps the tv_prev view and view2131690062 keeps the tv_next view, so their
   * listeners can be removed on unbind.
   */
  private View view2131690061;

  private View view2131690062;

  @UiThread
  public GatherUserInfoFragment_ViewBinding(final GatherUserInfoFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.gatherUserInfoBanner = Utils.findRequiredViewAsType(source, R.id.gather_banner, "field 'gatherUserInfoBanner'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_prev, "field 'tvPrev' and method 'onClick'");
    target.tvPrev = Utils.castView(view, R.id.tv_prev, "field 'tvPrev'", TextView.class);
    view2131690061 = view;
    // The debouncing listener drops a tap that arrives before the previous one finishes, so a
    // quick double tap on next does not advance twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onClick'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", TextView.class);
    view2131690062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    GatherUserInfoFragment target = this.target;
    // target is null after the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gatherUserInfoBanner = null;
    target.tvTitle = null;
    target.tvPrev = null;
    target.tvNext = null;

    view2131690061.setOnClickListener(null);
    view2131690061 = null;
    view2131690062.setOnClickListener(null);
    view2131690062 = null;

    super.unbind();
  }
}
