/*
 * Represents one chat message as a plain bean, plus a constructor for messages built on the
 * device. That constructor places its value by type and sets the send state and whether the time
 * is shown. All other fields are filled by setters.
 */
package com.zennorix.health.model.doctor;

import com.topstcn.core.bean.Entity;
import java.util.Date;

/**
 * One message of a consult chat: text, image or audio, or a local tip row.
 */
public class Content extends Entity {

    private String type;
    private String text;
    private String file;
    private Date createTime;
    private int isComing;
    private String doctorId;
    private String doctorName;
    private String doctorAvatar;
    private int sendState;
    private int unread;
    /**
     * Defaults to true, so a message from the no-argument constructor shows its time unless
     * setShowTime(false) is called.
     */
    private boolean showTime = true;

    /**
     * Leaves every field at its default, except showTime, which starts true.
     */
    public Content() {
    }

    /**
     * An image message keeps the value as its file, every other type as its text.
     */
    public Content(String type, String value, int sendState, boolean showTime) {
        this.type = type;
        // Example: type "image" with value "a.jpg" sets file and leaves text null, while type
        // "text" with the same value sets text and leaves file null.
        if ("image".equals(type)) {
            this.file = value;
        } else {
            this.text = value;
        }
        this.sendState = sendState;
        this.showTime = showTime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getFile() {
        return file;
    }

    public void setFile(String file) {
        this.file = file;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getIsComing() {
        return isComing;
    }

    public void setIsComing(int isComing) {
        this.isComing = isComing;
    }

    public String getDoctorId() {
        return doctorId;
    }

    public void setDoctorId(String doctorId) {
        this.doctorId = doctorId;
    }

    public String getDoctorName() {
        return doctorName;
    }

    public void setDoctorName(String doctorName) {
        this.doctorName = doctorName;
    }

    public String getDoctorAvatar() {
        return doctorAvatar;
    }

    public void setDoctorAvatar(String doctorAvatar) {
        this.doctorAvatar = doctorAvatar;
    }

    public int getSendState() {
        return sendState;
    }

    public void setSendState(int sendState) {
        this.sendState = sendState;
    }

    public int getUnread() {
        return unread;
    }

    public void setUnread(int unread) {
        this.unread = unread;
    }

    public boolean getShowTime() {
        return showTime;
    }

    public void setShowTime(boolean showTime) {
        this.showTime = showTime;
    }
}
