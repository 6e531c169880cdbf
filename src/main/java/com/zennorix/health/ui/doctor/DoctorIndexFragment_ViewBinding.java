/*
 * Butter Knife view binding for DoctorIndexFragment. The constructor finds each required view in
 * the inflated layout, assigns it to the fragment's fields and attaches debounced click listeners
 * that forward to onClick; unbind undoes all of this before the base binding clears its own state.
 * A lookup throws if a required view is missing or has the wrong type. A second unbind throws
 * IllegalStateException.
 */
package com.zennorix.health.ui.doctor;

import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.banner.SimpleImageBanner;
import com.topstcn.core.widget.KJDragGridView;

public class DoctorIndexFragment_ViewBinding extends BaseFragment_ViewBinding {
  private DoctorIndexFragment target;

  /**
   * Each of these four fields keeps a view that got a click listener so unbind can detach it: the
   * error layout, the ask entry, the task text and the back button, in that order.
   */
  private View view2131689982;

  private View view2131689671;

  private View view2131689651;

  private View view2131689647;

  @UiThread
  public DoctorIndexFragment_ViewBinding(final DoctorIndexFragment target, View source) {
    super(target, source);

    this.target = target;

    View view;
    target.banner = Utils.findRequiredViewAsType(source, R.id.doctor_index_banner, "field 'banner'", SimpleImageBanner.class);
    target.topGrid = Utils.findRequiredViewAsType(source, R.id.top_grid, "field 'topGrid'", KJDragGridView.class);
    target.bottomGrid = Utils.findRequiredViewAsType(source, R.id.bottom_grid, "field 'bottomGrid'", KJDragGridView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swiperefreshlayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    // error_layout is both a bound field and a click target, so it is looked up once, cast to
    // EmptyLayout and then given the listener.
    view = Utils.findRequiredView(source, R.id.error_layout, "field 'mEmptyLayout' and method 'onClick'");
    target.mEmptyLayout = Utils.castView(view, R.id.error_layout, "field 'mEmptyLayout'", EmptyLayout.class);
    view2131689982 = view;
    // DebouncingOnClickListener drops a click that follows another in quick succession, so a
    // double tap does not trigger onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.newIcon = Utils.findRequiredViewAsType(source, R.id.task_new_icon, "field 'newIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ll_doctor_ask, "field 'doctorAsk' and method 'onClick'");
    target.doctorAsk = Utils.castView(view, R.id.ll_doctor_ask, "field 'doctorAsk'", RelativeLayout.class);
    view2131689671 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.titTask = Utils.findRequiredViewAsType(source, R.id.rl_task, "field 'titTask'", RelativeLayout.class);
    target.doctorDesc = Utils.findRequiredViewAsType(source, R.id.doctor_desc, "field 'doctorDesc'", TextView.class);
    // tv_task and iv_back have no fields in the fragment; the views are kept only so their
    // listeners can be cleared.
    view = Utils.findRequiredView(source, R.id.tv_task, "method 'onClick'");
    view2131689651 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    view2131689647 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    DoctorIndexFragment target = this.target;
    // Clearing target first means a repeated call hits the exception above.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.banner = null;
    target.topGrid = null;
    target.bottomGrid = null;
    target.mSwipeRefreshLayout = null;
    target.mEmptyLayout = null;
    target.newIcon = null;
    target.doctorAsk = null;
    target.titTask = null;
    target.doctorDesc = null;

    // Removing the listeners stops the views from keeping a reference to the fragment.
    view2131689982.setOnClickListener(null);
    view2131689982 = null;
    view2131689671.setOnClickListener(null);
    view2131689671 = null;
    view2131689651.setOnClickListener(null);
    view2131689651 = null;
    view2131689647.setOnClickListener(null);
    view2131689647 = null;

    super.unbind();
  }
}
