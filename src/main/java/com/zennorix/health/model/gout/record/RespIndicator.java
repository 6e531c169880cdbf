/*
 * Models one health indicator's response: its id, name, day, diagnosis result, monitored value,
 * float max, min and default, minUnit, unit, reference values, type string, and a page of
 * MemberIndex records. Indicator is a flat item with a viewMode. The full-field constructor sets
 * TYPE_3, the constructor that wraps one MemberIndex with its unit sets TYPE_4, and Indicator(int)
 * takes any mode. All other members only store and return fields.
 */
package com.zennorix.health.model.gout.record;

import com.zennorix.health.model.gout.MemberIndex;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.Page;

public class RespIndicator extends Entity {

    /**
     * Display types for Indicator. TYPE_3 and TYPE_4 are set by its constructors, while TYPE_1 and
     * TYPE_2 reach an item only through Indicator(int) or setViewMode.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;

    private Long indexId;                   //指标id
    private String indexName;               //指标名称
    private String day;                     //日期
    private String diagnoseResult;          //诊断结果
    /**
     * The monitored value is kept as text, while the max, min, default and minUnit are floats that
     * read 0.0 when unset.
     */
    private String monitorValue;            //监测值
    private float monitorMaxValue;
    private float monitorMinValue;
    private float monitorDefaultValue;
    private float minUnit;
    private String indexUnit;               //监测单位
    private String standardVals;            //标准参考值
    private String indexType;
    /**
     * Each record in this page can be wrapped as an Indicator through Indicator(MemberIndex,
     * String), paired with a unit string.
     */
    private Page<MemberIndex> page;


    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public Long getIndexId() {
        return indexId;
    }

    public void setIndexId(Long indexId) {
        this.indexId = indexId;
    }

    public String getIndexName() {
        return indexName;
    }

    public void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public String getMonitorValue() {
        return monitorValue;
    }

    public void setMonitorValue(String monitorValue) {
        this.monitorValue = monitorValue;
    }

    public String getIndexUnit() {
        return indexUnit;
    }

    public void setIndexUnit(String indexUnit) {
        this.indexUnit = indexUnit;
    }

    public String getStandardVals() {
        return standardVals;
    }

    public void setStandardVals(String standardVals) {
        this.standardVals = standardVals;
    }

    public Page<MemberIndex> getPage() {
        return page;
    }

    public void setPage(Page<MemberIndex> page) {
        this.page = page;
    }


    public String getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setDiagnoseResult(String diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }

    public float getMonitorMaxValue() {
        return monitorMaxValue;
    }

    public void setMonitorMaxValue(float monitorMaxValue) {
        this.monitorMaxValue = monitorMaxValue;
    }

    public float getMonitorMinValue() {
        return monitorMinValue;
    }

    public void setMonitorMinValue(float monitorMinValue) {
        this.monitorMinValue = monitorMinValue;
    }

    public float getMonitorDefaultValue() {
        return monitorDefaultValue;
    }

    public void setMonitorDefaultValue(float monitorDefaultValue) {
        this.monitorDefaultValue = monitorDefaultValue;
    }

    public float getMinUnit() {
        return minUnit;
    }

    public void setMinUnit(float minUnit) {
        this.minUnit = minUnit;
    }

    /**
     * A flat item whose viewMode tells which of its fields are filled: the full-field constructor
     * fills the indicator values, and the MemberIndex constructor fills only item and indexUnit.
     */
    public static class Indicator extends Entity {
        private int viewMode;
        private MemberIndex item;
        private String indexUnit;               //监测单位
        private Long indexId;                   //指标id
        private String indexName;               //指标名称
        private String day;                     //日期
        private String diagnoseResult;          //诊断结果
        private String monitorValue;            //监测值
        private float monitorMaxValue;
        private float monitorMinValue;
        /**
         * Unlike the outer class, this is a String here, so copying the outer float getter into it
         * needs a conversion by the caller.
         */
        private String monitorDefaultValue;
        private float minUnit;
        private String standardVals;            //标准参考值
        private String indexType;


        /**
         * Leaves viewMode at 0, which matches none of the TYPE constants.
         */
        public Indicator() {

        }

        public Indicator(int viewMode) {
            this.viewMode = viewMode;
        }

        /**
         * monitorMinValue comes before monitorMaxValue here, the reverse of the field order. Both
         * are float, so swapping them at a call site still compiles. viewMode is fixed at TYPE_3.
         */
        public Indicator(Long indexId, String indexName, String day, String diagnoseResult, String monitorValue, float monitorMinValue, float monitorMaxValue, String monitorDefaultValue, float minUnit, String indexUnit, String standardVals, String indexType) {
            this.indexId = indexId;
            this.indexName = indexName;
            this.day = day;
            this.diagnoseResult = diagnoseResult;
            this.monitorValue = monitorValue;
            this.monitorMinValue = monitorMinValue;
            this.monitorMaxValue = monitorMaxValue;
            this.monitorDefaultValue = monitorDefaultValue;
            this.minUnit = minUnit;
            this.indexUnit = indexUnit;
            this.standardVals = standardVals;
            this.indexType = indexType;
            this.viewMode = RespIndicator.TYPE_3;
        }

        /**
         * Only item, indexUnit and viewMode (TYPE_4) are set. The id, name, values and the rest
         * stay null or 0, so the record's data is reached through getItem().
         */
        public Indicator(MemberIndex item, String indexUnit) {
            this.item = item;
            this.indexUnit = indexUnit;
            this.viewMode = RespIndicator.TYPE_4;

        }

        public String getIndexType() {
            return indexType;
        }

        public void setIndexType(String indexType) {
            this.indexType = indexType;
        }

        public Long getIndexId() {
            return indexId;
        }

        public void setIndexId(Long indexId) {
            this.indexId = indexId;
        }

        public String getIndexName() {
            return indexName;
        }

        public void setIndexName(String indexName) {
            this.indexName = indexName;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getDiagnoseResult() {
            return diagnoseResult;
        }

        public void setDiagnoseResult(String diagnoseResult) {
            this.diagnoseResult = diagnoseResult;
        }

        public String getMonitorValue() {
            return monitorValue;
        }

        public void setMonitorValue(String monitorValue) {
            this.monitorValue = monitorValue;
        }

        public String getIndexUnit() {
            return indexUnit;
        }

        public void setIndexUnit(String indexUnit) {
            this.indexUnit = indexUnit;
        }

        public String getStandardVals() {
            return standardVals;
        }

        public void setStandardVals(String standardVals) {
            this.standardVals = standardVals;
        }

        public MemberIndex getItem() {
            return item;
        }

        public void setItem(MemberIndex item) {
            this.item = item;
        }

        /**
         * Returns the stored mode as it is; unlike Habit, nothing here derives it from other
         * fields.
         */
        public int getViewMode() {
            return viewMode;
        }

        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }

        public float getMonitorMaxValue() {
            return monitorMaxValue;
        }

        public void setMonitorMaxValue(float monitorMaxValue) {
            this.monitorMaxValue = monitorMaxValue;
        }

        public float getMonitorMinValue() {
            return monitorMinValue;
        }

        public void setMonitorMinValue(float monitorMinValue) {
            this.monitorMinValue = monitorMinValue;
        }

        public String getMonitorDefaultValue() {
            return monitorDefaultValue;
        }

        public void setMonitorDefaultValue(String monitorDefaultValue) {
            this.monitorDefaultValue = monitorDefaultValue;
        }

        public float getMinUnit() {
            return minUnit;
        }

        public void setMinUnit(float minUnit) {
            this.minUnit = minUnit;
        }
    }
}
