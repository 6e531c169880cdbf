/*
 * Plain bean for the answer to a praise action: an int flag, an int count and a list of id
 * strings.
 */
package com.zennorix.health.model.news;

import com.topstcn.core.bean.Entity;

import java.util.List;

/**
 * Answer of a praise: the praised flag, the count and the praisers' ids.
 */
public class RespPraise extends Entity {

    /**
     * Held as an int, not a boolean, so nothing here limits it to 0 or 1.
     */
    private int praised;
    private int praise;
    /**
     * May be null; no code here keeps its size equal to praise.
     */
    private List<String> praiseIds;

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

    public List<String> getPraiseIds() {
        return praiseIds;
    }

    public void setPraiseIds(List<String> praiseIds) {
        this.praiseIds = praiseIds;
    }
}
