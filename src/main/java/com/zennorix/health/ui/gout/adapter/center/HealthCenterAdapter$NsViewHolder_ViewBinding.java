/*
 * Binds the four views the Ns row holder uses from the row view: value number view, line graph,
 * title icon and status text. Unbind reverses each of those four assignments.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.ui.gout.widget.LineGraph;
import com.zennorix.health.ui.gout.widget.NumberView;

public class HealthCenterAdapter$NsViewHolder_ViewBinding implements Unbinder {
  private HealthCenterAdapter.NsViewHolder target;

  @UiThread
  public HealthCenterAdapter$NsViewHolder_ViewBinding(HealthCenterAdapter.NsViewHolder target,
      View source) {
    this.target = target;

    target.numberView = Utils.findRequiredViewAsType(source, R.id.tv_ns_val, "field 'numberView'", NumberView.class);
    // The view is looked up by the LineGraph class, so ns_line_view in the layout must be a
    // LineGraph or binding fails while the holder is being built.
    target.lineView = Utils.findRequiredViewAsType(source, R.id.ns_line_view, "field 'lineView'", LineGraph.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
    target.nsStatus = Utils.findRequiredViewAsType(source, R.id.tv_ns_status, "field 'nsStatus'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCenterAdapter.NsViewHolder target = this.target;
    // Only the first unbind gets past this check; afterwards target is null and any further call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.numberView = null;
    target.lineView = null;
    target.titleIcon = null;
    target.nsStatus = null;
  }
}
