/*
 * Holds one message record: its text, sender and timing fields, grouping and type labels, images,
 * and flags for read and deleted state. Its only logic is the view-mode getter, which derives a
 * layout number from the type string on every call.
 */
package com.zennorix.health.model.message;

import com.topstcn.core.bean.Entity;

import java.util.Date;
import java.util.List;

public class Message extends Entity {

    private Date time;
    private String title;
    private String content;
    private Date sendTime;
    private Date acceptTimes;
    private String username;
    private String type;// im,news……
    /**
     * These boxed flags start at false, so a newly built message reads as unread and not deleted
     * until a setter changes them; a setter may still store null.
     */
    private Boolean readed = false;// 是否已读
    private String group;
    private String subType;
    private Long memberId;
    private Long mId;
    private Boolean deleted = false;
    private String uri;
    private String groupName;
    private String typeName;
    private List<String> images;
    private String image;
    private String summary;
    private Date pubDate;
    private int viewMode;

    /**
     * Layout codes used by getViewMode; only TYPE_1, TYPE_2 and TYPE_4 are produced there.
     */
    public static final int TYPE_1 = 1;
    public static final int TYPE_2 = 2;
    public static final int TYPE_3 = 3;
    public static final int TYPE_4 = 4;
    public static final int TYPE_5 = 5;

    public Date getTime() {
        return time;
    }

    public void setTime(Date time) {
        this.time = time;
    }


    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public Date getSendTime() {
        return sendTime;
    }

    public void setSendTime(Date sendTime) {
        this.sendTime = sendTime;
    }

    public Date getAcceptTimes() {
        return acceptTimes;
    }

    public void setAcceptTimes(Date acceptTimes) {
        this.acceptTimes = acceptTimes;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public Boolean getReaded() {
        return readed;
    }

    public void setReaded(Boolean readed) {
        this.readed = readed;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }

    public String getSubType() {
        return subType;
    }

    public void setSubType(String subType) {
        this.subType = subType;
    }

    public Long getMemberId() {
        return memberId;
    }

    public void setMemberId(Long memberId) {
        this.memberId = memberId;
    }

    /**
     * getmId and setmId keep the lowercase-m accessor names for the mId field, which is separate
     * from memberId.
     */
    public Long getmId() {
        return mId;
    }

    public void setmId(Long mId) {
        this.mId = mId;
    }

    public Boolean getDeleted() {
        return deleted;
    }

    public void setDeleted(Boolean deleted) {
        this.deleted = deleted;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }


    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public Date getPubDate() {
        return pubDate;
    }

    public void setPubDate(Date pubDate) {
        this.pubDate = pubDate;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    /**
     * Maps the type string to a layout code: news, wikidetail, topic and video give TYPE_4, im
     * gives TYPE_1, and any other non-null value gives TYPE_2. The initial TYPE_1 is always
     * overwritten, because every branch assigns mode. Type must be set first, since a switch on a
     * null String throws NullPointerException.
     */
    public int getViewMode() {
        int mode = Message.TYPE_1;
        // Example: type "topic" matches the third case and returns 4. Type "im" returns 1, and an
        // unlisted type such as "notice" falls to the default and returns 2.
        switch (type) {
            case "news":
                mode = Message.TYPE_4;
                break;
            case "im":
                mode = Message.TYPE_1;
                break;
            case "wikidetail":
                mode = Message.TYPE_4;
                break;
            case "topic":
                mode = Message.TYPE_4;
                break;
            case "video":
                mode = Message.TYPE_4;
                break;
            default:
                mode = Message.TYPE_2;
                break;
        }
        return mode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }
}
