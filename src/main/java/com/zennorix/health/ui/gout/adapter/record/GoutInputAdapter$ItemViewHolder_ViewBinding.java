/*
 * Fills an item row holder's value, label and icon fields from the given root view and clears them
 * on unbind.
 */
package com.zennorix.health.ui.gout.adapter.record;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class GoutInputAdapter$ItemViewHolder_ViewBinding implements Unbinder {
  private GoutInputAdapter.ItemViewHolder target;

  @UiThread
  public GoutInputAdapter$ItemViewHolder_ViewBinding(GoutInputAdapter.ItemViewHolder target, View source) {
    this.target = target;

    // Every id must exist under source with the listed type, or construction fails with an error
    // naming the field.
    target.value = Utils.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
    target.label = Utils.findRequiredViewAsType(source, R.id.label, "field 'label'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GoutInputAdapter.ItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields, so a repeated unbind hits the null check and throws.
    this.target = null;

    target.value = null;
    target.label = null;
    target.icon = null;
  }
}
