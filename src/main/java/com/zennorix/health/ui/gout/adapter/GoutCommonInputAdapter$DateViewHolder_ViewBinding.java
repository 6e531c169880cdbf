/*
 * Looks up the date row's two views in the inflated cell, stores them on a DateViewHolder, and
 * clears them again on unbind. Each lookup is required and typed, so a layout without
 * act_monitor_time as a TextView or rl_monitor_time as a RelativeLayout makes the constructor
 * throw instead of failing at first use.
 */
package com.zennorix.health.ui.gout.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutCommonInputAdapter$DateViewHolder_ViewBinding implements Unbinder {
  private GoutCommonInputAdapter.DateViewHolder target;

  @UiThread
  public GoutCommonInputAdapter$DateViewHolder_ViewBinding(GoutCommonInputAdapter.DateViewHolder target,
      View source) {
    this.target = target;

    target.monitorTime = Utils.findRequiredViewAsType(source, R.id.act_monitor_time, "field 'monitorTime'", TextView.class);
    target.llItem = Utils.findRequiredViewAsType(source, R.id.rl_monitor_time, "field 'llItem'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutCommonInputAdapter.DateViewHolder target = this.target;
    // A second unbind throws here, because the first one already released the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.monitorTime = null;
    target.llItem = null;
  }
}
