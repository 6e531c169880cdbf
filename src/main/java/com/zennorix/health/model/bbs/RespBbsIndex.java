/*
 * Wraps the forum index answer in one list of boards, reusing RespDisIndex.Guide as the board
 * type. The list is null until set.
 */
package com.zennorix.health.model.bbs;

import com.topstcn.core.bean.Entity;
import com.zennorix.health.model.tools.RespDisIndex;

import java.util.List;


/**
 * Answer of the forum index request.
 */
public class RespBbsIndex extends Entity {

    /** The forum's boards; a board's title is the catalog of its posts. */
    private List<RespDisIndex.Guide> catalogs;

    public List<RespDisIndex.Guide> getCatalogs() {
        return catalogs;
    }

    public void setCatalogs(List<RespDisIndex.Guide> catalogs) {
        this.catalogs = catalogs;
    }
}
