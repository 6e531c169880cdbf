package com.ldf.calendar.component;

/**
 * Stand-in for the ldf calendar fork's CalendarAttr, with the older spelling its callers use
 * (CalendayType): whether the calendar shows whole months or a single week row.
 */
public class CalendarAttr {

    public enum CalendayType {
        WEEK, MONTH
    }
}
