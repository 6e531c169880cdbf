/*
 * Looks up the bottom row holder's single image view in the inflated row and stores it on the
 * holder, then drops that reference on unbind.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class HealthCenterAdapter$BottomViewHolder_ViewBinding implements Unbinder {
  private HealthCenterAdapter.BottomViewHolder target;

  @UiThread
  public HealthCenterAdapter$BottomViewHolder_ViewBinding(HealthCenterAdapter.BottomViewHolder target,
      View source) {
    this.target = target;

    // The lookup throws, quoting the given field description, if the row has no view with this id
    // or the view is not an ImageView.
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCenterAdapter.BottomViewHolder target = this.target;
    // Clearing target below makes any second unbind throw here, so each binding can be unbound
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
  }
}
