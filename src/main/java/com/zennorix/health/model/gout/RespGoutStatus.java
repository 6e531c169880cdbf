/*
 * Pairs a code and a month with a map from string keys to calendar DayStatus values, on top of
 * whatever Result holds.
 */
package com.zennorix.health.model.gout;

import com.ldf.calendar.model.DayStatus;
import com.topstcn.core.bean.Result;

import java.util.Map;

public class RespGoutStatus extends Result {


    private String code;
    private String month;


    private Map<String, DayStatus> map;

    public RespGoutStatus() {
    }

    /**
     * Arguments come as code, month, map; the map is stored as given, not copied, so later changes
     * to it show here.
     */
    public RespGoutStatus(String code, String month, Map<String, DayStatus> map) {
        this.code = code;
        this.map = map;
        this.month = month;
    }


    public String getMonth() {
        return month;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Map<String, DayStatus> getMap() {
        return map;
    }

    public void setMap(Map<String, DayStatus> map) {
        this.map = map;
    }
}
