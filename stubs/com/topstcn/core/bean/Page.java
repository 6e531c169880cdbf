// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.bean;

import java.util.List;

/**
 * One page of a list reply: the items in "result", the page number, the total and the refresh counts.
 */
public class Page<T> extends Entity {

    private List<T> result;
    private int pageNo;
    private int totalCount;
    private int refresh;
    private int topSize;

    public List<T> getResult() {
        return result;
    }

    public void setResult(List<T> result) {
        this.result = result;
    }

    public int getPageNo() {
        return pageNo;
    }

    public void setPageNo(int pageNo) {
        this.pageNo = pageNo;
    }

    /** The number of the page after this one (pages count from 1; pageNo 0 means nothing loaded). */
    public int getNextPage() {
        return pageNo + 1;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getRefresh() {
        return refresh;
    }

    public void setRefresh(int refresh) {
        this.refresh = refresh;
    }

    public int getTopSize() {
        return topSize;
    }

    public void setTopSize(int topSize) {
        this.topSize = topSize;
    }
}
