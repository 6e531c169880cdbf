/*
 * Holds one message: its kind in state, text in ns, a remark, a time and suggested actions, plus a
 * monitor reading whose unit, time, value and diagnosis are all strings. getActionList turns the
 * comma-separated actions into a list. viewMode defaults to VIEW_MODE_2 unless the int constructor
 * sets it.
 */
package com.zennorix.health.model.gout;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.Date;
import java.util.List;

public class RespGout extends Entity {

    private static final long serialVersionUID = -5013072714510414189L;

    public final static int VIEW_MODE_1 = 1;

    public final static int VIEW_MODE_2 = 2;

    /**
     * @Fields state : 消息类型标识，0、TXT. 1、IMG. 2、由shareUrl列表形成的链接
     */
    private String state;

    /**
     * @Fields actions : 所建议的补救操作，逗号分隔
     */
    private String actions;

    /**
     * @Fields ns : 通用消息内容
     */
    private String ns;

    /**
     * @Fields remark : 0、TXT. 1、IMG. 2、由shareUrl列表形成的链接
     */
    private String remark;

    /**
     * @Fields createTime : 消息时间
     */
    private Date createTime;

    private String indexUnit;

    /**
     * Kept as text here, unlike MemberIndex, where the monitor time is a Date.
     */
    private String monitorTime;

    private String monitorValue;

    /**
     * Starts at VIEW_MODE_2; only the int constructor or setViewMode changes it.
     */
    private int viewMode = VIEW_MODE_2;

    public RespGout() {
    }

    private String diagnoseResult;

    public RespGout(int viewMode) {
        this.viewMode = viewMode;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getActions() {
        return actions;
    }

    public void setActions(String actions) {
        this.actions = actions;
    }

    public String getIndexUnit() {
        return indexUnit;
    }

    public void setIndexUnit(String indexUnit) {
        this.indexUnit = indexUnit;
    }

    public String getMonitorTime() {
        return monitorTime;
    }

    public void setMonitorTime(String monitorTime) {
        this.monitorTime = monitorTime;
    }

    public String getMonitorValue() {
        return monitorValue;
    }

    public void setMonitorValue(String monitorValue) {
        this.monitorValue = monitorValue;
    }

    public String getNs() {
        return ns;
    }

    public void setNs(String ns) {
        this.ns = ns;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    /**
     * String.split takes a regular expression, and "," matches a literal comma. Trailing empty
     * pieces are dropped, so "a,b," gives [a, b] while "a,,b" gives [a, , b]. An actions value
     * that fails the emptiness check gives an empty list, and each call builds a new list.
     */
    public List<String> getActionList() {
        List<String> list = ListUtils.newArrayList();
        if (StringUtils.isNotEmpty(actions)) {
            String[] strings = actions.split(",");
            for (String string : strings) {
                list.add(string);
            }
        }
        return list;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }

    public String getDiagnoseResult() {
        return diagnoseResult;
    }

    public void setDiagnoseResult(String diagnoseResult) {
        this.diagnoseResult = diagnoseResult;
    }
}
