/*
 * Binds the six views of GuideTypeDrugstoreFragment by id from the inflated layout and clears them
 * again on unbind. Each lookup uses findRequiredViewAsType, which fails with a message naming the
 * field if the id is absent or has another type. unbind works once: a second call throws because
 * target is already null.
 */
package com.zennorix.health.ui.tools.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.zennorix.gout.R;
import com.zennorix.health.widget.EmptyLayout;

public class GuideTypeDrugstoreFragment_ViewBinding implements Unbinder {
  private GuideTypeDrugstoreFragment target;

  @UiThread
  public GuideTypeDrugstoreFragment_ViewBinding(GuideTypeDrugstoreFragment target, View source) {
    this.target = target;

    // The fields are assigned directly on the fragment, so they must stay visible to this class in
    // the same package.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.map_drugstore, "field 'mapView'", MapView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.lv_drugstore, "field 'listView'", ListView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageButton.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.errorLayour = Utils.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayour'", EmptyLayout.class);
    target.emptyDrugStore = Utils.findRequiredViewAsType(source, R.id.emptyDrugStore, "field 'emptyDrugStore'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GuideTypeDrugstoreFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.listView = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.errorLayour = null;
    target.emptyDrugStore = null;
  }
}
