/*
 * Fills the gout row holder's two number views and title icon from the row view, and nulls those
 * three fields again on unbind. Construction must come first, and unbind may run only once,
 * because it clears target before the fields.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.ui.gout.widget.NumberView;

public class HealthCenterAdapter$GoutViewHolder_ViewBinding implements Unbinder {
  private HealthCenterAdapter.GoutViewHolder target;

  @UiThread
  public HealthCenterAdapter$GoutViewHolder_ViewBinding(HealthCenterAdapter.GoutViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws, quoting the field description, if the layout lacks the id or
    // holds another view class. The inflated gout layout therefore has to provide all three views.
    target.numberView = Utils.findRequiredViewAsType(source, R.id.tv_gout_day, "field 'numberView'", NumberView.class);
    target.time = Utils.findRequiredViewAsType(source, R.id.tv_gout_time, "field 'time'", NumberView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCenterAdapter.GoutViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberView = null;
    target.time = null;
    target.titleIcon = null;
  }
}
