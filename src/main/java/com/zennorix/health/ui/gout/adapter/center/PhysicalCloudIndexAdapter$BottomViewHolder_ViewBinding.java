/*
 * Fills each view field of a BottomViewHolder from a cell's item view, and clears those fields
 * again on release. The constructor looks up every required id in the given view and casts it to
 * the field's type. It keeps the holder so that unbind can later null the same fields. Calls must
 * come in that order: one binding per holder, then at most one unbind.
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

public class PhysicalCloudIndexAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private PhysicalCloudIndexAdapter.BottomViewHolder target;

  @UiThread
  public PhysicalCloudIndexAdapter$BottomViewHolder_ViewBinding(PhysicalCloudIndexAdapter.BottomViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent from the source view or the view found is not of the
    // given class; the quoted text names the field in that error.
    target.numberView = Utils.findRequiredViewAsType(source, R.id.tv_ns_val, "field 'numberView'", NumberView.class);
    target.lineView = Utils.findRequiredViewAsType(source, R.id.ns_line_view, "field 'lineView'", LineGraph.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unit'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_ns_status, "field 'status'", TextView.class);
    target.nsLabel = Utils.findRequiredViewAsType(source, R.id.tv_ns_label, "field 'nsLabel'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhysicalCloudIndexAdapter.BottomViewHolder target = this.target;
    // A second unbind finds the target already cleared and fails here instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.numberView = null;
    target.lineView = null;
    target.titleIcon = null;
    target.unit = null;
    target.title = null;
    target.status = null;
    target.nsLabel = null;

    this.target = null;
  }
}
