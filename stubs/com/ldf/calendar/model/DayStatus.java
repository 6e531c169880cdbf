package com.ldf.calendar.model;

/**
 * Stand-in for the ldf calendar fork's DayStatus: what a day of the calendar shows, whether it has
 * records (hasData) and the day's gout status text (null: none). Read from the server's JSON.
 */
public class DayStatus {

    private boolean hasData;
    private String status;

    public DayStatus() {
    }

    public boolean isHasData() {
        return hasData;
    }

    public void setHasData(boolean hasData) {
        this.hasData = hasData;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }
}
