/*
 * Fills a medicine row holder's label, icon and the linear layout that receives one tag group per
 * medicine key, and clears them on unbind.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutInputAdapter$UseMedicineViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; cleared by unbind.
   */
  private GoutInputAdapter.UseMedicineViewHolder target;

  @UiThread
  public GoutInputAdapter$UseMedicineViewHolder_ViewBinding(GoutInputAdapter.UseMedicineViewHolder target,
      View source) {
    this.target = target;

    target.actionLabel = Utils.findRequiredViewAsType(source, R.id.action_label, "field 'actionLabel'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
    // ll_medicine must exist as a LinearLayout; the adapter removes and adds its children on every
    // bind.
    target.linearLayout = Utils.findRequiredViewAsType(source, R.id.ll_medicine, "field 'linearLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutInputAdapter.UseMedicineViewHolder target = this.target;
    // A repeated unbind finds target null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionLabel = null;
    target.icon = null;
    target.linearLayout = null;
  }
}
