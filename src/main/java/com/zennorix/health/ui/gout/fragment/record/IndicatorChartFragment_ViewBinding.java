/*
 * Connects IndicatorChartFragment to its layout by finding the chart and the two text views in the
 * given view and storing them in the fragment's fields. Each lookup throws if its view is absent.
 * unbind clears those fields and throws if it is called a second time.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment_ViewBinding;

import lecho.lib.hellocharts.view.LineChartView;

public class IndicatorChartFragment_ViewBinding extends BaseFragment_ViewBinding {
  private IndicatorChartFragment target;

  @UiThread
  public IndicatorChartFragment_ViewBinding(IndicatorChartFragment target, View source) {
    super(target, source);

    this.target = target;

    target.lineChartView = Utils.findRequiredViewAsType(source, R.id.chart, "field 'lineChartView'", LineChartView.class);
    target.indicatorName = Utils.findRequiredViewAsType(source, R.id.indicator_name, "field 'indicatorName'", TextView.class);
    target.indicatorUnit = Utils.findRequiredViewAsType(source, R.id.indicator_unit, "field 'indicatorUnit'", TextView.class);
  }

  @Override
  public void unbind() {
    IndicatorChartFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lineChartView = null;
    target.indicatorName = null;
    target.indicatorUnit = null;

    super.unbind();
  }
}
