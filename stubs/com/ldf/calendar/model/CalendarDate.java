package com.ldf.calendar.model;

import java.util.Calendar;

/**
 * Stand-in for the ldf calendar fork's CalendarDate (SuperCalendar's calendar library): a year, month
 * (1-12) and day, under the field names its callers use (a year, b month, c day). toString() gives
 * "year-month-day" without zero padding, the key of the mark maps.
 */
public class CalendarDate {

    public int a;
    public int b;
    public int c;

    /** Today. */
    public CalendarDate() {
        Calendar now = Calendar.getInstance();
        this.a = now.get(Calendar.YEAR);
        this.b = now.get(Calendar.MONTH) + 1;
        this.c = now.get(Calendar.DAY_OF_MONTH);
    }

    public CalendarDate(int year, int month, int day) {
        this.a = year;
        this.b = month;
        this.c = day;
    }

    public int getYear() {
        return a;
    }

    public int getMonth() {
        return b;
    }

    public int getDay() {
        return c;
    }

    /** The first day of the month offset months away from this date's month. */
    public CalendarDate monthStart(int offset) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(a, b - 1, 1);
        calendar.add(Calendar.MONTH, offset);
        return new CalendarDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, 1);
    }

    @Override
    public String toString() {
        return a + "-" + b + "-" + c;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof CalendarDate)) {
            return false;
        }
        CalendarDate other = (CalendarDate) o;
        return a == other.a && b == other.b && c == other.c;
    }

    @Override
    public int hashCode() {
        return (a * 100 + b) * 100 + c;
    }
}
