/*
 * Connects the weather header holder to nine views of its row: city, weather, air index text and
 * level, current and range temperature, weather icon, tips text and tips container. Unbind
 * releases all nine. Every lookup is required, so any layout inflated into this holder must
 * contain each id with a matching view class. That includes the layout the adapter's default case
 * uses.
 */
package com.zennorix.health.ui.gout.adapter.center;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zennorix.gout.R;

public class HealthCenterAdapter$TopViewHolder_ViewBinding implements Unbinder {
  private HealthCenterAdapter.TopViewHolder target;

  @UiThread
  public HealthCenterAdapter$TopViewHolder_ViewBinding(HealthCenterAdapter.TopViewHolder target,
      View source) {
    this.target = target;

    target.city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'city'", TextView.class);
    target.weather = Utils.findRequiredViewAsType(source, R.id.tv_weather, "field 'weather'", TextView.class);
    target.pmText = Utils.findRequiredViewAsType(source, R.id.tv_pm_text, "field 'pmText'", TextView.class);
    target.pmLevel = Utils.findRequiredViewAsType(source, R.id.tv_pm_level, "field 'pmLevel'", TextView.class);
    // The field tmp is read from id tv_realyTmp, so the id must keep that exact spelling to match
    // the layout.
    target.tmp = Utils.findRequiredViewAsType(source, R.id.tv_realyTmp, "field 'tmp'", TextView.class);
    target.tmpLimit = Utils.findRequiredViewAsType(source, R.id.tv_temp_limit, "field 'tmpLimit'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.iv_weather_icon, "field 'icon'", ImageView.class);
    target.tips = Utils.findRequiredViewAsType(source, R.id.top_tips, "field 'tips'", TextView.class);
    target.llTips = Utils.findRequiredViewAsType(source, R.id.ll_tips, "field 'llTips'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HealthCenterAdapter.TopViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the fields makes a repeated unbind throw rather than run again.
    this.target = null;

    target.city = null;
    target.weather = null;
    target.pmText = null;
    target.pmLevel = null;
    target.tmp = null;
    target.tmpLimit = null;
    target.icon = null;
    target.tips = null;
    target.llTips = null;
  }
}
