/*
 * Wires an IndicatorInputAdapter.TopViewHolder to the nine views of the overview card: progress
 * ring, animated number, labels, standard value, unit, description and the go control. Every
 * lookup is required, so the card layout must hold all nine ids with the declared types or
 * construction throws. unbind nulls the same nine fields and the target, and can be called once.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.ui.gout.widget.CircleProgressView;
import com.zennorix.health.ui.gout.widget.risenumber.RiseNumberTextView;

public class IndicatorInputAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private IndicatorInputAdapter.TopViewHolder target;
  
  @UiThread
  public IndicatorInputAdapter$TopViewHolder_ViewBinding(IndicatorInputAdapter.TopViewHolder target, View source) {
    this.target = target;
    
    // The ring and the number view are looked up as the app's own widget classes, so the ids
    // progress_view2 and tv_number must hold those classes rather than a plain view.
    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view2, "field 'progressView'", CircleProgressView.class);
    target.riseNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'riseNumberTextView'", RiseNumberTextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'topView'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'status'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'bottomView'", TextView.class);
    target.standard = Utils.findRequiredViewAsType(source, R.id.tv_standard_val, "field 'standard'", TextView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unit'", TextView.class);
    target.desc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'desc'", TextView.class);
    target.go = Utils.findRequiredViewAsType(source, R.id.go_indicator_input, "field 'go'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    IndicatorInputAdapter.TopViewHolder target = this.target;
    if (target==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // A second unbind finds target null and throws instead of clearing the fields again.
    this.target = null;
    
    target.progressView = null;
    target.riseNumberTextView = null;
    target.topView = null;
    target.status = null;
    target.bottomView = null;
    target.standard = null;
    target.unit = null;
    target.desc = null;
    target.go = null;
  }
}
