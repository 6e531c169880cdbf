/*
 * Only renames setData; which days are marked and the dot they get come unchanged from
 * DayDecorator.
 */
package com.zennorix.health.ui.gout.fragment.record.decorator;

import com.ldf.calendar.model.DayStatus;

import java.util.Map;

/**
 * Marks the days of one month on which an indicator was recorded.
 */
public class MonthStatusDecorator extends DayDecorator {

    public void setMonthStatus(Map<String, DayStatus> statuses, String month) {
        setData(statuses, month);
    }
}
