/*
 * Holds one comment or reply as a plain bean. Every field has a getter and setter of the same name
 * and no other logic, so unset fields stay null, or 0 for the ints.
 */
package com.zennorix.health.model;

import com.topstcn.core.bean.Entity;

import java.util.Date;
import java.util.List;

/**
 * One comment or reply: author, time, text and its praise state.
 */
public class Comment extends Entity {

    private String portrait;
    private String member;
    /**
     * Long, not long, so a missing member id stays null.
     */
    private Long memberId;
    private Date pubDate;
    private String content;
    private String type;
    /**
     * praised and praise are independent ints; nothing here keeps them consistent with each other
     * or with praisedIds.
     */
    private int praised;
    private int praise;
    /**
     * May be null until set; the getter returns the stored list itself, not a copy.
     */
    private List<String> praisedIds;

    public String getPortrait() {
        return portrait;
    }

    public void setPortrait(String portrait) {
        this.portrait = portrait;
    }

    public String getMember() {
        return member;
    }

    public void setMember(String member) {
        this.member = member;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getPraised() {
        return praised;
    }

    public void setPraised(int praised) {
        this.praised = praised;
    }

    public int getPraise() {
        return praise;
    }

    public void setPraise(int praise) {
        this.praise = praise;
    }

    public List<String> getPraisedIds() {
        return praisedIds;
    }

    public void setPraisedIds(List<String> praisedIds) {
        this.praisedIds = praisedIds;
    }
}
