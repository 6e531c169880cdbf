/*
 * A history screen that pairs a month calendar with the same index list as the main gout screen.
 * Choosing a day that is not in the future sets `monitorTime` and reloads the list. Every reload
 * also fetches that month's day marks through `loadStatus`. Swiping to another month updates the
 * header and the marks from that page's seed date, without reloading the list. `selectedDate` is
 * shared by these paths and decides which month `loadStatus` asks for.
 */
package com.zennorix.health.ui.gout.fragment;

import android.os.Handler;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.zennorix.gout.R;
import com.zennorix.health.model.gout.AttrsGroup;
import com.zennorix.health.model.gout.RespGoutIndex;
import com.zennorix.health.model.gout.RespGoutStatus;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.calendar.CalendarDayView;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.Utils;
import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.MonthPager;
import com.ldf.calendar.view.Calendar;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.DateUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 痛风历史Fragment
 */
public class GoutHistoryFragment extends GoutBaseFragment {

    /**
     * Header and calendar views, looked up by id in `initView`. `initCalendar` uses them, so the
     * lookups must come first.
     */
    TextView yearView;
    TextView monthView;
    TextView backTodayButton;
    CoordinatorLayout coordinatorLayout;
    MonthPager monthPager;
    TextView scrollSwitchButton;
    TextView nextMonthButton;
    TextView lastMonthButton;
    /**
     * Bound to the same `calendar_view` id that `initView` assigns to `monthPager`, so both refer
     * to one view.
     */
    @BindView(R.id.calendar_view)
    MonthPager picker;
    /**
     * Built in `initCalendar`; holds the mark data and the calendar's current date and mode.
     */
    private CalendarViewAdapter calendarAdapter;
    /**
     * Day or month seed that `loadStatus` turns into its month key.
     */
    private CalendarDate selectedDate;

    /**
     * Reused list, cleared on each build.
     */
    private List<RespGoutIndex.GoutIndex> items = ListUtils.newArrayList();
    /**
     * Replaced from `calendarAdapter.getPagers()` whenever a page is selected.
     */
    private ArrayList<Calendar> calendarViews = new ArrayList<>();

    //只在首次可见时把日历重置到今天
    private boolean dateInitialized = false;

    @Override
    protected List parseResult(Result result) {
        return buildItems((RespGoutIndex) result);
    }

    @Override
    protected boolean isTitleVisible() {
        return false;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_gout_history;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView.setHasFixedSize(true);
        coordinatorLayout = (CoordinatorLayout) view.findViewById(R.id.content);
        monthPager = (MonthPager) view.findViewById(R.id.calendar_view);
        // Sets the pager height to 330 dp converted to pixels for this device.
        monthPager.setViewheight(Utils.dpi2px(context, 330.0F));
        yearView = (TextView) view.findViewById(R.id.show_year_view);
        monthView = (TextView) view.findViewById(R.id.show_month_view);
        backTodayButton = (TextView) view.findViewById(R.id.back_today_button);
        scrollSwitchButton = (TextView) view.findViewById(R.id.scroll_switch);

        nextMonthButton = (TextView) view.findViewById(R.id.next_month);
        lastMonthButton = (TextView) view.findViewById(R.id.last_month);

        // Runs after every view lookup, because it writes the header and attaches listeners.
        initCalendar();
    }


    /**
     * The header always moves to the chosen date. A future date leaves monitorTime unchanged and
     * does not reload. CalendarDate.toString() gives year-month-day without zero padding, which the
     * yyyy-MM-dd pattern parses here, and the same string is sent as monitorTime.
     */
    private void onDateSelected(CalendarDate date) {
        selectedDate = date;
        yearView.setText(date.getYear() + "年");
        monthView.setText("" + date.getMonth());
        // A day is parsed at midnight, so today counts as not after now and is allowed. Tomorrow
        // is rejected with a toast.
        if (DateUtils.isAfter(DateUtils.parse(selectedDate.toString(), "yyyy-MM-dd"), new Date())) {
            ToastUtils.show(context, "不能选择的日期");
        } else {
            monitorTime = date.toString();
            refresh();
        }

    }

    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        // Only the first visible call moves the calendar to today. Later calls keep the user's
        // month. This changes only the calendar and the header, not `monitorTime`.
        if (visible && !dateInitialized) {
            CalendarDate date = new CalendarDate();
            calendarAdapter.notifyDataChanged(date);
            yearView.setText(date.getYear() + "年");
            monthView.setText("" + date.getMonth());
            dateInitialized = true;
        }

    }

    private void initCalendar() {
        // Starts at today so the first `loadStatus` in `initPager` has a month to ask for.
        selectedDate = new CalendarDate();
        yearView.setText(selectedDate.getYear() + "年");
        monthView.setText("" + selectedDate.getMonth());
        CalendarDayView view = new CalendarDayView(getActivity(), R.layout.fragment_gout_history_day);
        calendarAdapter = new CalendarViewAdapter(
                getActivity(),
                new OnSelectDateListener() {
                    @Override
                    public void onSelectDate(CalendarDate date) {
                        onDateSelected(date);
                    }

                    @Override
                    public void onSelectOtherMonth(int offset) {
                        // Tapping a day that belongs to a neighbouring month moves the pager by
                        // that month offset.
                        monthPager.selectOtherMonth(offset);
                    }
                },
                CalendarAttr.CalendayType.MONTH,
                view);
        initPager();
        initListeners();
    }

    private void initPager() {
        monthPager.setAdapter(calendarAdapter);
        // Starts on the pager's page for the current day.
        monthPager.setCurrentItem(MonthPager.CURRENT_DAY_INDEX);
        monthPager.setPageTransformer(false, new ViewPager.PageTransformer() {
            @Override
            public void transformPage(View page, float position) {
                // Fades pages as they slide. The centred page has alpha 1, a page half off screen
                // has sqrt(0.5), about 0.71, and a page fully off has 0.
                page.setAlpha((float) Math.sqrt(1 - Math.abs(position)));
            }
        });
        monthPager.addOnPageChangeListener(new MonthPager.OnPageChangeListener() {

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                LogUtils.debug("onPageScrolled");

            }

            @Override
            public void onPageSelected(final int position) {

                // Posted to a `Handler`, so the work runs after the current page-change callback
                // returns.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        calendarViews = calendarAdapter.getPagers();
                        // Pager positions are mapped onto the adapter's reused pagers by
                        // remainder. With three pagers, position 1000 uses pager 1.
                        if (calendarViews.get(position % calendarViews.size()) instanceof Calendar) {
                            CalendarDate date = calendarViews.get(position % calendarViews.size()).getSeedDate();
                            selectedDate = date;
                            yearView.setText(date.getYear() + "年");
                            monthView.setText("" + date.getMonth());
                            // Passes 1, so the new marks are stored without
                            // `notifyDataChanged(selectedDate)`, which would move the calendar.
                            loadStatus(1);
                        }

                    }
                });
            }


            @Override
            public void onPageScrollStateChanged(int state) {
                LogUtils.debug("onPageScrollStateChanged");

            }


        });

        // First mark load for today's month, with the calendar updated.
        loadStatus(0);
    }

    private void initListeners() {
        backTodayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Puts the calendar back on today, then runs the same path as tapping today, which
                // reloads the list.
                CalendarDate date = new CalendarDate();
                calendarAdapter.notifyDataChanged(date);
                onDateSelected(date);

                loadStatus(0);
            }
        });

        scrollSwitchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In week mode, scrolls to the full month height and switches to the month view.
                // Otherwise it scrolls to one cell height and shows the week of the current row.
                // Both scrolls take 200 ms.
                if (calendarAdapter.getCalendarType() == CalendarAttr.CalendayType.WEEK) {
                    Utils.scrollTo(coordinatorLayout, recyclerView, monthPager.getViewHeight(), 200);
                    calendarAdapter.switchToMonth();

                } else {
                    Utils.scrollTo(coordinatorLayout, recyclerView, monthPager.getCellHeight(), 200);
                    calendarAdapter.switchToWeek(monthPager.getRowIndex());
                }
            }
        });

        nextMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves one page forward; the button below moves one page back. Page selection
                // then refreshes the header and marks.
                monthPager.setCurrentItem(monthPager.getCurrentPosition() + 1);
            }
        });
        lastMonthButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                monthPager.setCurrentItem(monthPager.getCurrentPosition() - 1);
            }
        });
    }

    @Override
    protected void disableRefresh() {
        super.disableRefresh();
        // Pull-to-refresh is off here; reloads come from calendar choices.
        refreshLayout.setEnabled(false);
    }

    @Override
    protected void refresh() {
        super.refresh();
        // Each list reload also reloads the current month's marks.
        loadStatus(0);
    }

    private void loadStatus(final int position) {
        // Year and month are joined without padding. Month 3 gives "<year>-3", and a server key
        // "5" becomes "<year>-3-5". This matches the form of `CalendarDate.toString()` that the
        // calendar marks use.
        final String monthKey = selectedDate.getYear() + "-" + selectedDate.getMonth();
        HealthApi.getGoutMonthData(monthKey, new ApiCallback<RespGoutStatus>() {
            @Override
            public void onSuccess(int statusCode, RespGoutStatus response) {
                super.onSuccess(statusCode, response);
                if (response != null && response.OK()) {
                    HashMap map = new HashMap<>();
                    for (String key : response.getMap().keySet()) {
                        map.put(monthKey + "-" + key, response.getMap().get(key));
                    }
                    calendarAdapter.setMarkData(map);
                    // Only calls that pass 0 move the calendar to `selectedDate`; swipes pass 1.
                    if (position == 0) {
                        calendarAdapter.notifyDataChanged(selectedDate);
                    }
                }

            }
        });
    }

    @Override
    protected List<RespGoutIndex.GoutIndex> buildItems(RespGoutIndex index) {
        // The same layout as `GoutFragment`, but with no tip row and no spacer before the "其它检查指标"
        // heading.
        items.clear();
        items.add(new RespGoutIndex.GoutIndex(1));

        for (AttrsGroup group : index.getIndexMap()) {
            items.add(new RespGoutIndex.GoutIndex(group, false));

            if (StringUtils.equals(group.getAttrsCode(), "1")) {
                items.add(new RespGoutIndex.GoutIndex(1));
            }
        }

        items.add(new RespGoutIndex.GoutIndex( "其它检查指标", 6));
        for (AttrsGroup group : index.getOtherIndexMap()) {
            items.add(new RespGoutIndex.GoutIndex(group, true));
        }

        items.add(new RespGoutIndex.GoutIndex(1));

        return items;
    }
}
