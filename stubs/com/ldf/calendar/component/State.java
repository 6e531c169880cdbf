package com.ldf.calendar.component;

/** Stand-in for the ldf calendar's State: how a day cell relates to the month shown. */
public enum State {
    CURRENT_MONTH, PAST_MONTH, NEXT_MONTH, SELECT
}
