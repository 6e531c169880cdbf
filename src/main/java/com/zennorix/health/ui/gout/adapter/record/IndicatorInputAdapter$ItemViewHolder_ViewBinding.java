/*
 * Wires an IndicatorInputAdapter.ItemViewHolder to the value, unit, status and date views of its
 * row, and later releases them. The constructor must run on the UI thread with the row's root view
 * as source, and unbind undoes its work once.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.ui.gout.widget.NumberView;

public class IndicatorInputAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private IndicatorInputAdapter.ItemViewHolder target;
  
  @UiThread
  public IndicatorInputAdapter$ItemViewHolder_ViewBinding(IndicatorInputAdapter.ItemViewHolder target, View source) {
    this.target = target;
    
    // Each lookup throws, naming the field in its message, if source has no view with that id or
    // the view found is of another type.
    target.numberView = Utils.findRequiredViewAsType(source, R.id.tv_val, "field 'numberView'", NumberView.class);
    target.unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'unit'", TextView.class);
    target.status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'status'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'date'", TextView.class);
  }
  
  @Override
  @CallSuper
  public void unbind() {
    IndicatorInputAdapter.ItemViewHolder target = this.target;
    if (target==null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // Clearing target before the fields means a second unbind call fails the check above.
    this.target = null;
    
    target.numberView = null;
    target.unit = null;
    target.status = null;
    target.date = null;
  }
}
