/*
 * Reads an answer whose rows come as a bare list rather than a page. handleResponse parses the
 * text as getResultClass() and wraps the list from parseResult in a fresh Page. onDataLoaded then
 * moves the shared page number on and shows the rows through onPageReady. A refused or unparsable
 * answer calls onLoadFailed.
 */
package com.zennorix.health.base.recycler.fragment;

import com.alibaba.fastjson.JSON;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;

import java.util.List;

/**
 * List page whose answer is one Result object of getResultClass(); parseResult turns it into the
 * rows. T is the row type, R the answer type.
 */
public abstract class BaseRecyclerViewListFragment<T, R extends Result> extends AbsRecyclerFragment<T> {

    /** Class of the server answer, parsed with fastjson. */
    protected abstract Class getResultClass();

    /** Rows of an answer. */
    protected abstract List<T> parseResult(Result result);

    @Override
    protected void handleResponse(String text) throws Exception {
        Result result = (Result) JSON.parseObject(text, getResultClass());
        if (result != null && result.OK()) {
            Page<T> loaded = new Page<T>();
            loaded.setResult(parseResult(result));
            onDataLoaded(loaded, result);
        } else {
            onLoadFailed();
        }
    }

    /** An answer arrived as a page of rows; shows it. */
    protected void onDataLoaded(Page<T> loaded, Result result) {
        page.setPageNo(page.getNextPage());
        onPageReady(loaded);
    }
}
