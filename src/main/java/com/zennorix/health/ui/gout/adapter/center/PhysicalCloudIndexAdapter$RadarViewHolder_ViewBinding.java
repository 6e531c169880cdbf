/*
 * Connects a RadarViewHolder's four view fields to the radar cell's layout, and releases them on
 * unbind. The constructor fetches each required id from the item view with a checked cast.
 * Unbinding drops the reference to the holder, so it can only run once.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.orzangleli.radar.XRadarView;
import com.topstcn.core.widget.CustomFontTextView;

public class PhysicalCloudIndexAdapter$RadarViewHolder_ViewBinding implements Unbinder {
  private PhysicalCloudIndexAdapter.RadarViewHolder target;

  @UiThread
  public PhysicalCloudIndexAdapter$RadarViewHolder_ViewBinding(PhysicalCloudIndexAdapter.RadarViewHolder target, View source) {
    this.target = target;

    target.xRadarView = Utils.findRequiredViewAsType(source, R.id.radarView, "field 'xRadarView'", XRadarView.class);
    target.rlRadar = Utils.findRequiredViewAsType(source, R.id.rl_radar, "field 'rlRadar'", RelativeLayout.class);
    target.tvTip = Utils.findRequiredViewAsType(source, R.id.tv_tip, "field 'tvTip'", TextView.class);
    // The field tftvScore is filled from the tv_number id, not from an id matching its own name.
    target.tftvScore = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tftvScore'", CustomFontTextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    PhysicalCloudIndexAdapter.RadarViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.xRadarView = null;
    target.rlRadar = null;
    target.tvTip = null;
    target.tftvScore = null;

    // Clearing the target is what makes a repeated unbind throw above.
    this.target = null;
  }
}
