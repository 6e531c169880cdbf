package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import com.ldf.calendar.component.CalendarAttr;
import com.ldf.calendar.component.CalendarViewAdapter;
import com.ldf.calendar.component.State;
import com.ldf.calendar.interf.IDayRenderer;
import com.ldf.calendar.interf.OnSelectDateListener;
import com.ldf.calendar.model.CalendarDate;

/**
 * Stand-in for the ldf calendar's Calendar view: one month page, a grid of 6 rows by 7 columns
 * (weeks start on Sunday) with the days before and after the month in the free cells. Each cell is
 * drawn by the page's day renderer. In week mode only the adapter's week row is drawn, at the top.
 * A tap selects the day and tells the listener.
 */
public class Calendar extends View {

    private static final int ROWS = 6;
    private static final int COLUMNS = 7;

    private final OnSelectDateListener listener;
    private final IDayRenderer renderer;
    private final CalendarViewAdapter adapter;
    private CalendarDate seedDate = new CalendarDate().monthStart(0);

    public Calendar(Context context, OnSelectDateListener listener, IDayRenderer renderer, CalendarViewAdapter adapter) {
        super(context);
        this.listener = listener;
        this.renderer = renderer;
        this.adapter = adapter;
    }

    /** The first day of the month shown. */
    public CalendarDate getSeedDate() {
        return seedDate;
    }

    public void setSeedDate(CalendarDate seedDate) {
        this.seedDate = seedDate;
        invalidate();
    }

    /** The row of the selected day, or 0 when it is not in this month. */
    public int getSelectedRowIndex() {
        Day[] days = days();
        for (Day day : days) {
            if (day.getState() == State.SELECT) {
                return day.getPosRow();
            }
        }
        return 0;
    }

    private Day[] days() {
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        calendar.clear();
        calendar.set(seedDate.getYear(), seedDate.getMonth() - 1, 1);
        calendar.add(java.util.Calendar.DAY_OF_MONTH,
                -(calendar.get(java.util.Calendar.DAY_OF_WEEK) - java.util.Calendar.SUNDAY));
        CalendarDate selected = adapter.getSelectedDate();
        Day[] days = new Day[ROWS * COLUMNS];
        for (int i = 0; i < days.length; i++) {
            CalendarDate date = new CalendarDate(calendar.get(java.util.Calendar.YEAR),
                    calendar.get(java.util.Calendar.MONTH) + 1, calendar.get(java.util.Calendar.DAY_OF_MONTH));
            int compare = (date.getYear() * 12 + date.getMonth()) - (seedDate.getYear() * 12 + seedDate.getMonth());
            State state = compare < 0 ? State.PAST_MONTH : compare > 0 ? State.NEXT_MONTH
                    : date.equals(selected) ? State.SELECT : State.CURRENT_MONTH;
            days[i] = new Day(state, date, i / COLUMNS, i % COLUMNS);
            calendar.add(java.util.Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    private boolean weekMode() {
        return adapter.getCalendarType() == CalendarAttr.CalendayType.WEEK;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getHeight() / ROWS;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return;
        }
        for (Day day : days()) {
            if (weekMode()) {
                if (day.getPosRow() != adapter.getWeekRow()) {
                    continue;
                }
                day = new Day(day.getState(), day.getDate(), 0, day.getPosCol());
            }
            renderer.drawDay(canvas, day, cellWidth, cellHeight);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(event);
        }
        int cellWidth = getWidth() / COLUMNS;
        int cellHeight = getHeight() / ROWS;
        if (cellWidth <= 0 || cellHeight <= 0) {
            return true;
        }
        int col = Math.min(COLUMNS - 1, (int) (event.getX() / cellWidth));
        int row = weekMode() ? adapter.getWeekRow() : Math.min(ROWS - 1, (int) (event.getY() / cellHeight));
        Day day = days()[row * COLUMNS + col];
        adapter.notifyDataChanged(day.getDate());
        listener.onSelectDate(day.getDate());
        if (day.getState() == State.PAST_MONTH) {
            listener.onSelectOtherMonth(-1);
        } else if (day.getState() == State.NEXT_MONTH) {
            listener.onSelectOtherMonth(1);
        }
        performClick();
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
