/*
 * Binds the upload fragment's date label and image grid, and routes taps on the date row and the
 * save button to onMonitorTimePicker and saveImage. unbind reverses all of it before the base
 * class clears its own bindings.
 */
package com.zennorix.health.ui.gout.fragment;

import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

public class GoutUploadInputFragment_ViewBinding extends BaseFragment_ViewBinding {
  private GoutUploadInputFragment fragmentTarget;

  private View monitorTimeView;

  private View saveView;

  @UiThread
  public GoutUploadInputFragment_ViewBinding(final GoutUploadInputFragment fragmentTarget,
      View source) {
    super(fragmentTarget, source);

    this.fragmentTarget = fragmentTarget;

    View view;
    // A missing id or a wrong view type makes these calls throw when the layout is bound.
    fragmentTarget.monitorTime = Utils.findRequiredViewAsType(source, R.id.act_monitor_time, "field 'monitorTime'", TextView.class);
    fragmentTarget.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rl_monitor_time, "method 'onMonitorTimePicker'");
    monitorTimeView = view;
    // The tapped row is passed on as the view argument, and a second tap before the main thread
    // has handled the first is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragmentTarget.onMonitorTimePicker(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tit_save, "method 'saveImage'");
    saveView = view;
    // saveImage takes no argument, so the tapped view is not passed on here.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        fragmentTarget.saveImage();
      }
    });
  }

  @Override
  public void unbind() {
    GoutUploadInputFragment fragmentTarget = this.fragmentTarget;
    // Calling unbind twice throws, since the first call cleared the target.
    if (fragmentTarget == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.fragmentTarget = null;

    fragmentTarget.monitorTime = null;
    fragmentTarget.recyclerView = null;

    // Removing both listeners stops the views from calling into the fragment after unbind.
    monitorTimeView.setOnClickListener(null);
    monitorTimeView = null;
    saveView.setOnClickListener(null);
    saveView = null;

    super.unbind();
  }
}
