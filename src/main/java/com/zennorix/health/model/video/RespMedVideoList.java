/*
 * Wraps a list of video entries that reuses the search result's SearchData type, so videos and
 * search hits share one item shape.
 */
package com.zennorix.health.model.video;

import com.topstcn.core.bean.Entity;

import com.zennorix.health.model.search.RespSearch;
import java.util.List;

/**
 * A list of medical videos.
 */
public class RespMedVideoList extends Entity {

    private List<RespSearch.SearchData> list;

    public List<RespSearch.SearchData> getList() {
        return list;
    }

    public void setList(List<RespSearch.SearchData> list) {
        this.list = list;
    }
}
