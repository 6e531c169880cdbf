/*
 * Looks up the title text, arrow text and title icon for the row holder that several adapter view
 * modes share, then nulls them on unbind.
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

public class HealthCenterAdapter$OtherViewHolder_ViewBinding implements Unbinder {
  private HealthCenterAdapter.OtherViewHolder target;

  @UiThread
  public HealthCenterAdapter$OtherViewHolder_ViewBinding(HealthCenterAdapter.OtherViewHolder target,
      View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'title'", TextView.class);
    // Although named arrow, this field is a TextView here and in the holder, and the adapter
    // writes tip text into it.
    target.arrow = Utils.findRequiredViewAsType(source, R.id.tv_arrow, "field 'arrow'", TextView.class);
    target.titleIcon = Utils.findRequiredViewAsType(source, R.id.title_icon, "field 'titleIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCenterAdapter.OtherViewHolder target = this.target;
    // A second unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.arrow = null;
    target.titleIcon = null;
  }
}
