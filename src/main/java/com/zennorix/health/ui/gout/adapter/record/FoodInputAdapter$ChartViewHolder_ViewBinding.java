/*
 * Connects a FoodInputAdapter.ChartViewHolder to its row views: the circular progress view, the
 * animated number text, and the two label texts above and below it. The constructor fills the
 * holder's fields by id and throws if an id is absent or its view has another class. unbind sets
 * the fields back to null, and a second call throws.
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

public class FoodInputAdapter$ChartViewHolder_ViewBinding implements Unbinder {
  private FoodInputAdapter.ChartViewHolder target;

  @UiThread
  public FoodInputAdapter$ChartViewHolder_ViewBinding(FoodInputAdapter.ChartViewHolder target,
      View source) {
    this.target = target;

    target.progressView = Utils.findRequiredViewAsType(source, R.id.progress_view2, "field 'progressView'", CircleProgressView.class);
    target.riseNumberTextView = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'riseNumberTextView'", RiseNumberTextView.class);
    target.topView = Utils.findRequiredViewAsType(source, R.id.tv_top, "field 'topView'", TextView.class);
    target.bottomView = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'bottomView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FoodInputAdapter.ChartViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind fail at the check above.
    this.target = null;

    target.progressView = null;
    target.riseNumberTextView = null;
    target.topView = null;
    target.bottomView = null;
  }
}
