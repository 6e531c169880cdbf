/*
 * Holds one calendar response: a code, a day string, two image strings and a list of named groups,
 * each group carrying its own label/value list. Every type here is a plain field holder with no
 * logic of its own.
 */
package com.zennorix.health.model.gout.record;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.LabelValue;

import java.util.List;

public class RespGoutCalendar extends Entity {

    private String code;
    private String day;
    private List<ListBean> list;
    private String hlogImg;
    private String hrecordImg;

    public void setCode(String code) {
        this.code = code;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public String getCode() {
        return code;
    }

    public String getDay() {
        return day;
    }

    public List<ListBean> getList() {
        return list;
    }

    public String getHlogImg() {
        return hlogImg;
    }

    public void setHlogImg(String hlogImg) {
        this.hlogImg = hlogImg;
    }

    public String getHrecordImg() {
        return hrecordImg;
    }

    public void setHrecordImg(String hrecordImg) {
        this.hrecordImg = hrecordImg;
    }

    /**
     * A named group of label/value pairs. Its lvs field is declared after the accessors, and that
     * position has no effect on how they read or write it.
     */
    public static class ListBean extends Entity {

        private String name;

        public void setName(String name) {
            this.name = name;
        }

        public void setLvs(List<LabelValue> lvs) {
            this.lvs = lvs;
        }

        public String getName() {
            return name;
        }

        public List<LabelValue> getLvs() {
            return lvs;
        }

        private List<LabelValue> lvs;
    }
}
