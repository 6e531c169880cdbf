/*
 * Holds one health monitoring record: which index it measures (id, code, name, unit, input type),
 * when and what was read, and a diagnosis. The reading fields travel in JSON under the short keys
 * t, v and d. Equality and hashing use only the index identity fields, so readings of the same
 * index taken at different times compare equal.
 */
package com.zennorix.health.model.gout;

import com.alibaba.fastjson.annotation.JSONField;
import com.topstcn.core.bean.Entity;

import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;

/**
 * 健康监测记录
 */
public class MemberIndex extends Entity {

    public final static int VIEW_MODE_1 = 1;

    public final static int VIEW_MODE_2 = 2;

    public final static int VIEW_MODE_3 = 3;

    private Long indexId;

    private String indexCode;

    private String indexName;

    private String indexUnit;


    private String mealTime;

    private String operateType;

    private String department;

    private String inputType;
    private String[] strs;
    /**
     * New records default to VIEW_MODE_3 unless a constructor taking a view mode overrides it.
     */
    private int viewMode = VIEW_MODE_3;
    private String indexType;

    private String indexSelect;

    private String placeholder;

    /**
     * LinkedHashMap keeps keys in insertion order, so iterating it returns entries in the order
     * they were put.
     */
    private LinkedHashMap<String, List<String>> maps;

    private String attrCode;


    private Date monitorTime;

    private String monitorValue;

    private String diagnoseResult;

    public MemberIndex() {
    }

    public MemberIndex(int viewMode) {
        this.viewMode = viewMode;
    }

    /**
     * Identifies an index by code together with an attribute code; attrCode plays no part in
     * equality.
     */
    public MemberIndex(String indexCode, String attrCode) {
        this.indexCode = indexCode;
        this.attrCode = attrCode;
    }

    public MemberIndex(Date monitorTime, int viewMode) {
        this.monitorTime = monitorTime;
        this.viewMode = viewMode;
    }

    /**
     * Exchanged in JSON under "t", with the setter carrying the same name so parsing and writing
     * agree; the value and diagnosis use "v" and "d" the same way.
     */
    @JSONField(name = "t")
    public Date getMonitorTime() {
        return monitorTime;
    }

    @JSONField(name = "t")
    public void setMonitorTime(Date monitorTime) {
        this.monitorTime = monitorTime;
    }

    @JSONField(name = "v")
    public String getMonitorValue() {
        return monitorValue;
    }

    @JSONField(name = "v")
    public void setMonitorValue(String monitorValue) {
        this.monitorValue = monitorValue;
    }

    /**
     * Builds a reading for a given index id, fixing attrCode to a constant; indexCode, name and
     * unit stay null and viewMode stays VIEW_MODE_3.
     */
    public MemberIndex(Date monitorTime, String monitorValue, Long indexId) {
        this.monitorTime = monitorTime;
        this.monitorValue = monitorValue;
        this.indexId = indexId;
        this.attrCode = "tongfeng";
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

    public String getIndexUnit() {
        return indexUnit;
    }

    public void setIndexUnit(String indexUnit) {
        this.indexUnit = indexUnit;
    }


    public String getMealTime() {
        return mealTime;
    }

    public void setMealTime(String mealTime) {
        this.mealTime = mealTime;
    }

    public String getOperateType() {
        return operateType;
    }

    public void setOperateType(String operateType) {
        this.operateType = operateType;
    }


    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    @JSONField(name = "d")
    public String getDiagnoseResult() {
        return diagnoseResult;
    }

    @JSONField(name = "d")
    public void setDiagnoseResult(String diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }

    public String getAttrCode() {
        return attrCode;
    }

    public void setAttrCode(String attrCode) {
        this.attrCode = attrCode;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        MemberIndex that = (MemberIndex) o;

        // Records are equal only when indexCode, indexId, indexName, indexUnit and inputType all
        // match, null matching only null. monitorTime, monitorValue, diagnoseResult and viewMode
        // are ignored, so a HashSet of MemberIndex keeps one reading per index.
        if (indexCode != null ? !indexCode.equals(that.indexCode) : that.indexCode != null)
            return false;
        if (indexId != null ? !indexId.equals(that.indexId) : that.indexId != null) return false;
        if (indexName != null ? !indexName.equals(that.indexName) : that.indexName != null)
            return false;
        if (indexUnit != null ? !indexUnit.equals(that.indexUnit) : that.indexUnit != null)
            return false;
        return !(inputType != null ? !inputType.equals(that.inputType) : that.inputType != null);

    }

    @Override
    public int hashCode() {
        // Combines the same five fields as equals with multiplier 31, null counting as 0, keeping
        // hashing consistent with equality.
        int result = indexCode != null ? indexCode.hashCode() : 0;
        result = 31 * result + (indexId != null ? indexId.hashCode() : 0);
        result = 31 * result + (indexName != null ? indexName.hashCode() : 0);
        result = 31 * result + (indexUnit != null ? indexUnit.hashCode() : 0);
        result = 31 * result + (inputType != null ? inputType.hashCode() : 0);
        return result;
    }

    public String getInputType() {
        return inputType;
    }

    public void setInputType(String inputType) {
        this.inputType = inputType;
    }

    /**
     * Returns the stored array itself, so changes made through it show in this record.
     */
    public String[] getStrs() {
        return strs;
    }

    public void setStrs(String[] strs) {
        this.strs = strs;
    }


    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public String getIndexCode() {
        return indexCode;
    }

    public void setIndexCode(String indexCode) {
        this.indexCode = indexCode;
    }


    public String getIndexType() {
        return indexType;
    }

    public void setIndexType(String indexType) {
        this.indexType = indexType;
    }

    public String getIndexSelect() {
        return indexSelect;
    }

    public void setIndexSelect(String indexSelect) {
        this.indexSelect = indexSelect;
    }

    public String getPlaceholder() {
        return placeholder;
    }

    public void setPlaceholder(String placeholder) {
        this.placeholder = placeholder;
    }

    public LinkedHashMap<String, List<String>> getMaps() {
        return maps;
    }

    public void setMaps(LinkedHashMap<String, List<String>> maps) {
        this.maps = maps;
    }
}
