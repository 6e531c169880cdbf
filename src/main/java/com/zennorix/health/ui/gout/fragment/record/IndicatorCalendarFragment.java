/*
 * Shows a month calendar for one health indicator, marks days with the status map returned for the
 * shown month, and lets the user record values for a tapped day or for today. Arguments supply
 * indexId and an optional start date, and initView fills in today when that date is absent.
 * initView also configures the calendar and fetches the indicator's settings, and only that reply
 * creates the input dialog. A day tap or the button opens the dialog, whose confirm hands the
 * values to saveInputs. saveInputs posts them under selectedDate and then reloads the month, while
 * paging to another month changes monthKey and reloads its status marks.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.model.gout.RespGoutStatus;
import com.zennorix.health.model.gout.record.RespIndicator;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.fragment.record.decorator.MonthStatusDecorator;
import com.zennorix.health.ui.gout.widget.indicator.IndicatorInputDialog;
import com.zennorix.health.utils.MemberIndexUtils;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.CalendarMode;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class IndicatorCalendarFragment extends BaseFragment implements OnDateSelectedListener, OnMonthChangedListener {
    @BindView(R.id.calendarView)
    MaterialCalendarView calendarView;
    @BindView(R.id.go_indicator_input)
    TextView go;

    /**
     * One decorator serves every month: loadData replaces its status data, and
     * invalidateDecorators redraws the calendar with it.
     */
    private final MonthStatusDecorator decorator = new MonthStatusDecorator();
    private Long indexId;
    /**
     * Date stamped on saved records, as yyyy-MM-dd. It comes from the arguments, from initView as
     * today, from a day tap, or is reset to today by the button.
     */
    private String selectedDate;
    /**
     * Month whose statuses are requested, as yyyy-MM. It follows the month being shown, not the
     * selected day, once the user pages the calendar.
     */
    private String monthKey;

    private RespIndicator indicatorInfo;
    /**
     * Null until getIndexRecord succeeds, so until that reply arrives the button and day taps do
     * nothing.
     */
    private IndicatorInputDialog inputDialog;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_indicator_calendar;
    }

    @Override
    protected void readArguments(Bundle data) {
        super.readArguments(data);
        if (data != null) {
            // Bundle.getLong returns 0 when the key is absent, so indexId is never null once a
            // bundle is given.
            indexId = data.getLong("indexId");
            selectedDate = data.getString("monitorTime");
            if (StringUtils.isNotEmpty(selectedDate)) {
                // monthKey is derived here only when a date was passed. Otherwise initView derives
                // both values from the current time.
                monthKey = DateUtils.format(DateUtils.parse(selectedDate, "yyyy-MM-dd"), "yyyy-MM");
            }
        }
    }

    @Override
    protected void initView(View v) {
        super.initView(v);
        Calendar now = Calendar.getInstance();
        if (StringUtils.isEmpty(selectedDate)) {
            selectedDate = DateUtils.format(now.getTime(), "yyyy-MM-dd");
            monthKey = DateUtils.format(now.getTime(), "yyyy-MM");
        }
        calendarView.setSelectedDate(DateUtils.parse(selectedDate, "yyyy-MM-dd"));
        // The maximum date is built from the device's current day, so later days cannot be picked.
        // Weeks start on Monday.
        calendarView.state()
                .edit()
                .setFirstDayOfWeek(Calendar.MONDAY)
                .setMinimumDate(CalendarDay.from(2016, 1, 1))
                .setMaximumDate(CalendarDay.from(now.get(Calendar.YEAR), now.get(Calendar.MONTH), now.get(Calendar.DAY_OF_MONTH)))
                .setCalendarDisplayMode(CalendarMode.MONTHS)
                .commit();
        calendarView.addDecorator(decorator);
        calendarView.setOnDateChangedListener(this);
        // Registering as month listener makes every page swipe call onMonthChanged, which reloads
        // that month's status marks.
        calendarView.setOnMonthChangedListener(this);

        // The dialog is built from the reply's default, min, max, units, type and id, so its input
        // limits follow the indicator settings returned for indexId.
        HealthApi.getIndexRecord(new ApiCallback<RespIndicator>() {
            @Override
            public void onSuccess(int statusCode, RespIndicator respInfo) {
                super.onSuccess(statusCode, respInfo);
                // An error or empty reply leaves the title, button and dialog as they are.
                if (respInfo == null || !respInfo.OK()) {
                    return;
                }
                indicatorInfo = respInfo;
                go.setText("记录指标");
                titTitle.setText(indicatorInfo.getIndexName() + "记录");
                inputDialog = new IndicatorInputDialog(context, getActivity(),
                        "" + indicatorInfo.getMonitorDefaultValue(),
                        indicatorInfo.getMonitorMinValue(),
                        indicatorInfo.getMonitorMaxValue(),
                        indicatorInfo.getMinUnit(),
                        indicatorInfo.getIndexUnit(),
                        indicatorInfo.getIndexType(),
                        indicatorInfo.getIndexId(),
                        new IndicatorInputDialog.OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String imagePath, String firstValue, String secondValue) {
                        saveInputs(imagePath, firstValue, secondValue);
                    }
                });
            }
        }, indexId);
    }

    @Override
    @OnClick({R.id.go_indicator_input})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.go_indicator_input:
                // The button always records for today. It resets selectedDate and gives the dialog
                // no monitor time, unlike a day tap, which passes the tapped date.
                if (inputDialog != null) {
                    selectedDate = DateUtils.format(new Date(), "yyyy-MM-dd");
                    inputDialog.setMonitorTime(null);
                    inputDialog.show();
                }
                break;
        }
    }

    /**
     * Builds up to three MemberIndex records dated selectedDate and posts them as one JSON array
     * for the logged-in user. The dialog's confirm listener is the only caller.
     */
    private void saveInputs(String imagePath, String firstValue, String secondValue) {
        // Each non-empty field becomes one record in the order image, first, second. If all three
        // are empty, an empty JSON array is still sent.
        MemberIndex imageInput = null, firstInput = null, secondInput = null;
        if (StringUtils.isNotEmpty(imagePath)) {
            MemberIndex index = new MemberIndex();
            // The image record is identified by this index code, while the value records below
            // carry sub-index ids of indexId instead.
            index.setIndexCode("6");
            imageInput = MemberIndexUtils.buildIndex(index, DateUtils.parse(selectedDate, "yyyy-MM-dd"), imagePath);
        }
        if (StringUtils.isNotEmpty(firstValue)) {
            MemberIndex index = new MemberIndex();
            // Index 0 is for the first value and index 1 for the second, so getChildIndexIds must return
            // at least two ids when both are filled.
            index.setIndexId(MemberIndexUtils.getSubIndexIds(indexId)[0]);
            firstInput = MemberIndexUtils.buildIndex(index, DateUtils.parse(selectedDate, "yyyy-MM-dd"), firstValue);
        }
        if (StringUtils.isNotEmpty(secondValue)) {
            MemberIndex index = new MemberIndex();
            index.setIndexId(MemberIndexUtils.getSubIndexIds(indexId)[1]);
            secondInput = MemberIndexUtils.buildIndex(index, DateUtils.parse(selectedDate, "yyyy-MM-dd"), secondValue);
        }
        List<MemberIndex> list = new ArrayList<>();
        if (imageInput != null) {
            list.add(imageInput);
        }
        if (firstInput != null) {
            list.add(firstInput);
        }
        if (secondInput != null) {
            list.add(secondInput);
        }
        // On success the month marks are reloaded and three broadcasts tell other screens that
        // indicator data changed. A null reply or an error reply shows a toast and changes
        // nothing.
        HealthApi.saveGoutJson(JSON.toJSONString(list), AppContext.getInstance().getLoginUid(), new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result res) {
                super.onSuccess(statusCode, res);
                if (res != null && res.OK()) {
                    loadData();
                    context.sendBroadcast(new Intent("com.zennorix.health.action.change.index"));
                    context.sendBroadcast(new Intent("com.zennorix.health.action.change.healthcenter"));
                    context.sendBroadcast(new Intent("com.zennorix.health.action.change.goutinput"));
                } else {
                    ToastUtils.show("保存失败");
                }
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void loadData() {
        // monthKey is set either in readArguments or in initView, so it is never null here.
        HealthApi.getIndexMonthData(monthKey, indexId, new ApiCallback<RespGoutStatus>() {
            @Override
            public void onSuccess(int statusCode, RespGoutStatus respStatus) {
                super.onSuccess(statusCode, respStatus);
                // Only a successful reply touches the decorator. invalidateDecorators is required
                // because changing the decorator's data does not by itself redraw the calendar.
                if (respStatus != null && respStatus.OK()) {
                    decorator.setMonthStatus(respStatus.getMap(), respStatus.getMonth());
                    calendarView.invalidateDecorators();
                }
            }
        });
    }

    @Override
    public void onDateSelected(@NonNull MaterialCalendarView widget, @NonNull CalendarDay date, boolean selected) {
        LogUtils.log(date.toString());
        // The tapped day replaces selectedDate, so the next save uses it, and the dialog shows it
        // as the monitor time.
        selectedDate = DateUtils.format(date.getDate(), "yyyy-MM-dd");

        if (inputDialog != null) {
            inputDialog.setMonitorTime(selectedDate);
            inputDialog.show();
        }
    }

    @Override
    protected boolean isRefreshEnabled() {
        // Pull-to-refresh is off. In this fragment, reloads come from month changes and successful
        // saves.
        return false;
    }

    @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        LogUtils.log(date.toString());
        // Only the month key changes here, and selectedDate keeps the previously tapped or reset
        // day.
        monthKey = DateUtils.format(date.getDate(), "yyyy-MM");
        loadData();
    }
}
