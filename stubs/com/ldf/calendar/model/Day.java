package com.ldf.calendar.model;

import com.ldf.calendar.component.State;

/**
 * Stand-in for the ldf calendar's Day: one cell of a month grid, under the names its callers use
 * (b() the date, a() the state).
 */
public class Day {

    private final State state;
    private final CalendarDate date;
    private final int posRow;
    private final int posCol;

    public Day(State state, CalendarDate date, int posRow, int posCol) {
        this.state = state;
        this.date = date;
        this.posRow = posRow;
        this.posCol = posCol;
    }

    /** getState() */
    public State a() {
        return state;
    }

    /** getDate() */
    public CalendarDate b() {
        return date;
    }

    public int getPosRow() {
        return posRow;
    }

    public int getPosCol() {
        return posCol;
    }
}
