package com.ldf.calendar.component;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.ldf.calendar.Utils;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.view.Calendar;
import com.ldf.calendar.view.MonthPager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Stand-in for the ldf calendar fork's CalendarViewAdapter: pages months for a MonthPager with three
 * month views reused in turn (position % 3). The page at MonthPager.CURRENT_DAY_INDEX shows the
 * selected date's month; each position further shows one month later.
 */
public class CalendarViewAdapter extends PagerAdapter {

    private final ArrayList<Calendar> calendars = new ArrayList<>();
    private CalendarAttr.CalendayType type;
    private CalendarDate selectedDate = new CalendarDate();
    private CalendarDate baseMonth = selectedDate.monthStart(0);
    private int basePosition = MonthPager.CURRENT_DAY_INDEX;
    private int currentPosition = MonthPager.CURRENT_DAY_INDEX;
    private int weekRow;

    public CalendarViewAdapter(Context context, OnSelectDateListener listener, CalendarAttr.CalendayType type,
                               IDayRenderer dayRenderer) {
        this.type = type;
        for (int i = 0; i < 3; i++) {
            calendars.add(new Calendar(context, listener, dayRenderer.copy(), this));
        }
    }

    @Override
    public int getCount() {
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Calendar calendar = calendars.get(position % calendars.size());
        if (calendar.getParent() != null) {
            ((ViewGroup) calendar.getParent()).removeView(calendar);
        }
        calendar.setTag(position);
        calendar.setSeedDate(baseMonth.monthStart(position - basePosition));
        container.addView(calendar);
        return calendar;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        View view = (View) object;
        if (Integer.valueOf(position).equals(view.getTag())) {
            container.removeView(view);
        }
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentPosition = position;
    }

    /** The three month views. */
    public ArrayList<Calendar> getPagers() {
        return calendars;
    }

    /** Selects the date and shows its month on the current page. */
    public void notifyDataChanged(CalendarDate date) {
        selectedDate = date;
        baseMonth = date.monthStart(0);
        basePosition = currentPosition;
        for (Calendar calendar : calendars) {
            Object tag = calendar.getTag();
            if (tag instanceof Integer) {
                calendar.setSeedDate(baseMonth.monthStart((Integer) tag - basePosition));
            }
            calendar.invalidate();
        }
    }

    public CalendarAttr.CalendayType getCalendarType() {
        return type;
    }

    /** Whole months again. */
    public void switchToMonth() {
        type = CalendarAttr.CalendayType.MONTH;
        invalidateCalendars();
    }

    /** Only the given week row. */
    public void switchToWeek(int rowIndex) {
        weekRow = rowIndex;
        type = CalendarAttr.CalendayType.WEEK;
        invalidateCalendars();
    }

    /** The day statuses (date key to DayStatus) the day renderers read. */
    public void setMarkData(HashMap<String, ?> data) {
        Utils.setMarkData(data);
        invalidateCalendars();
    }

    public CalendarDate getSelectedDate() {
        return selectedDate;
    }

    public int getWeekRow() {
        return weekRow;
    }

    private void invalidateCalendars() {
        for (Calendar calendar : calendars) {
            calendar.invalidate();
        }
    }
}
