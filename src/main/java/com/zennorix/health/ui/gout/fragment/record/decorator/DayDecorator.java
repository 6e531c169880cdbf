/*
 * setData must run before the calendar asks shouldDecorate. Until then statuses is null and no day
 * is decorated.
 */
package com.zennorix.health.ui.gout.fragment.record.decorator;

import android.graphics.Color;

import com.ldf.calendar.model.DayStatus;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.DayViewDecorator;
import com.prolificinteractive.materialcalendarview.DayViewFacade;
import com.prolificinteractive.materialcalendarview.spans.DotSpan;

import java.util.Map;

/**
 * Marks with a dot the days of one month that have a record. The statuses are keyed by day of
 * month ("1" to "31"); the month is "yyyy-MM".
 */
public class DayDecorator implements DayViewDecorator {

    private Map<String, DayStatus> statuses;
    private int year;
    private int month;

    public void setData(Map<String, DayStatus> statuses, String month) {
        this.statuses = statuses;
        // The part before "-" becomes the year and the part after it the 1-based month; a string
        // without "-", or with non-digits, throws here.
        String[] parts = month.split("-");
        this.year = Integer.parseInt(parts[0]);
        this.month = Integer.parseInt(parts[1]);
    }

    @Override
    public boolean shouldDecorate(CalendarDay day) {
        // The +1 lines CalendarDay's month up with the 1-based month parsed in setData; days of
        // any other month are never marked.
        if (statuses == null || day.getYear() != year || day.getMonth() + 1 != month) {
            return false;
        }
        DayStatus status = statuses.get(String.valueOf(day.getDay()));
        // A day counts if it has data or carries any status at all.
        return status != null && (status.isHasData() || status.getStatus() != null);
    }

    @Override
    public void decorate(DayViewFacade view) {
        // Every matching day gets the same dot, radius 5.
        view.addSpan(new DotSpan(5f, Color.parseColor("#f25a5a")));
    }
}
