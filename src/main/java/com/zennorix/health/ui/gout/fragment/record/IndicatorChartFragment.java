/*
 * Draws a line chart of one indicator's recorded values. loadData fetches the chart records for
 * indexId and fills in the name, unit and title. It then turns the records into points in reverse
 * list order and computes a top bound. drawChart builds the line and the date axis, and
 * updateViewport fixes the scrollable and visible windows. indexes and maxValue are shared state:
 * the reply sets both before drawChart and updateViewport read them for labels and bounds.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.record.RespIndicator;
import com.zennorix.health.service.HealthApi;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;

import java.util.ArrayList;
import java.util.List;

import lecho.lib.hellocharts.formatter.SimpleAxisValueFormatter;
import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.Viewport;
import lecho.lib.hellocharts.view.LineChartView;

/**
 * 指标图表
 */
public class IndicatorChartFragment extends BaseFragment {
    @BindView(R.id.chart)
    LineChartView lineChartView;
    @BindView(R.id.indicator_name)
    TextView indicatorName;
    @BindView(R.id.indicator_unit)
    TextView indicatorUnit;

    private Long indexId;
    /**
     * Records from the last successful reply. Chart position i corresponds to indexes.get(size - 1
     * - i).
     */
    private List<MemberIndex> indexes = ListUtils.newArrayList();
    /**
     * Top of the vertical range, set to 20% above the largest recorded value.
     */
    private float maxValue;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_indicator_chart;
    }

    @Override
    protected void readArguments(Bundle data) {
        super.readArguments(data);
        if (data != null) {
            indexId = data.getLong("indexId");
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void loadData() {
        super.loadData();
        final List<PointValue> values = new ArrayList<>();
        HealthApi.getIndexChartDatas(indexId, new ApiCallback<RespIndicator>() {
            @Override
            public void onSuccess(int statusCode, RespIndicator respIndicator) {
                super.onSuccess(statusCode, respIndicator);
                // An empty or error reply, a missing page or an empty result leaves the chart
                // undrawn.
                if (respIndicator != null && respIndicator.OK()) {
                    indicatorName.setText(respIndicator.getIndexName());
                    indicatorUnit.setText("单位：" + respIndicator.getIndexUnit());
                    titTitle.setText(respIndicator.getIndexName() + "记录");

                    if (respIndicator.getPage() != null &&
                            CollectionUtils.isNotEmpty(respIndicator.getPage().getResult())) {
                        indexes = respIndicator.getPage().getResult();
                        // Walking the list from its end puts the last record at x = 0. With three
                        // records, item 2 becomes point 0, item 1 becomes point 1 and item 0
                        // becomes point 2.
                        int i = indexes.size() - 1;
                        int j = 0;
                        // max starts at 0, so the computed top never falls below zero and the
                        // range always starts from 0.
                        float max = 0;
                        float v;
                        while (i >= 0) {
                            v = Float.valueOf(indexes.get(i).getMonitorValue());
                            if (v > max) max = v;
                            values.add(new PointValue(j, v));
                            i--;
                            j++;
                        }

                        // Adds 20% headroom so the highest point and its label fit. For example, a
                        // largest value of 500 gives a top of 600.
                        maxValue = max * 1.2f;
                        drawChart(values);
                    }
                }
            }
        });
    }

    private void drawChart(List<PointValue> values) {
        Line line = new Line(values)
                .setColor(Color.parseColor("#4abbe3"))
                .setCubic(true).setFilled(true)
                .setStrokeWidth(2).setPointRadius(4).setHasLabels(true);
        List<Line> lines = new ArrayList<Line>() {{
            add(line);
        }};
        LineChartData data = new LineChartData() {{
            setLines(lines);
        }};
        Axis axisX = new Axis();
        axisX.setHasTiltedLabels(false);
        List<AxisValue> xValues = new ArrayList<>();
        for (int i=0; i<indexes.size(); i++) {
            // Point i is drawn from the i-th record counted from the end, so its label is that record's date.
            MemberIndex index = indexes.get(indexes.size() - 1 - i);
            xValues.add(new AxisValue(i)
                    .setLabel(DateUtils.format(index.getMonitorTime(), "MM/dd")));
        }
        axisX.setFormatter(new SimpleAxisValueFormatter().setAppendedText("b".toCharArray()));
        axisX.setValues(xValues);

        Axis axisY = new Axis().setHasLines(true);
        data.setValueLabelsTextColor(Color.parseColor("#4abbe3"));
        data.setValueLabelBackgroundEnabled(false);
        data.setAxisXBottom(axisX);
        data.setAxisYLeft(axisY);

        lineChartView.setInteractive(true);
        lineChartView.setZoomType(ZoomType.HORIZONTAL);
        lineChartView.setMaxZoom(30);//最大放大比例
        lineChartView.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
        lineChartView.setLineChartData(data);
        // Automatic viewport calculation is turned off so the bounds set in updateViewport are
        // kept, not recomputed from the data.
        lineChartView.setViewportCalculationEnabled(false);
        updateViewport();
    }

    private void updateViewport() {
        // Viewport height range is 0 to maxValue
        Viewport v = new Viewport(lineChartView.getMaximumViewport());
        v.left = 0;
        v.top = maxValue;
        // The scrollable range gives one x unit per record, from 0 to the record count.
        v.right = indexes.size();
        v.bottom = 0;
        lineChartView.setMaximumViewport(v);

        // The visible window spans x from 0 to 8, so only the first points show at once and the
        // rest are reached by horizontal scrolling or zooming.
        v = new Viewport(lineChartView.getCurrentViewport());
        v.left = 0;
        v.top = maxValue;
        v.right = 8;
        v.bottom = 0;
        lineChartView.setCurrentViewport(v);
    }

    @Override
    protected boolean isRefreshEnabled() {
        return false;
    }
}
