package com.ldf.calendar.a;

import com.ldf.calendar.model.CalendarDate;

/**
 * Stand-in for the ldf calendar's OnSelectDateListener (com.ldf.calendar.interf.OnSelectDateListener),
 * under the obfuscated names its callers use.
 */
public interface c {

    /** onSelectDate(CalendarDate): a day was tapped. */
    void a(CalendarDate date);

    /** onSelectOtherMonth(int offset): a day of the previous (-1) or next (1) month was tapped. */
    void a(int offset);
}
