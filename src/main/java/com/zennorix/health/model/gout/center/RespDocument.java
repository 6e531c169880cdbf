/*
 * Plain bean for one document-library entry: a creation time and one image string, read and
 * written through its getters and setters.
 */
package com.zennorix.health.model.gout.center;

import com.topstcn.core.bean.Entity;
import java.util.Date;

/**
 * One entry of the document library: its time and its images, comma separated.
 */
public class RespDocument extends Entity {

    private Date createTime;
    /**
     * Stored as one String, not a list; nothing here splits, trims or checks it.
     */
    private String imagePath;

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
