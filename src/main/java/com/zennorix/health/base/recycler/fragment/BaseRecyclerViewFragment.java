/*
 * Turns a server answer into one page of rows for a list fragment. handleResponse parses the text
 * as getResultClass() and lets parseResult take the page out of an accepted answer. It then passes
 * the page to onDataLoaded, which moves the shared page number on before onPageReady shows the
 * rows. A refused or unparsable answer goes to onLoadFailed instead.
 */
package com.zennorix.health.base.recycler.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;

/**
 * List page whose answer is a Result of getResultClass() that carries a page of rows;
 * parseResult takes the page out of it. getTypeReference gives the page type.
 */
public abstract class BaseRecyclerViewFragment<T> extends AbsRecyclerFragment<T> {

    protected abstract Class getResultClass();

    protected abstract Page<T> parseResult(Result result);

    protected TypeReference<Page<T>> getTypeReference() {
        return null;
    }

    /** Key of the cached first page. */
    protected String getBaseCacheKey() {
        return getCacheKey();
    }

    @Override
    protected void handleResponse(String text) throws Exception {
        Result result = (Result) JSON.parseObject(text, getResultClass());
        if (result != null && result.OK()) {
            Page<T> loaded = parseResult(result);
            // A null page from parseResult becomes an empty Page, so onDataLoaded and onPageReady
            // are never handed null here.
            onDataLoaded(loaded != null ? loaded : new Page<T>(), result);
        } else {
            onLoadFailed();
        }
    }

    protected void onDataLoaded(Page<T> loaded, Result result) {
        page.setPageNo(page.getNextPage());
        onPageReady(loaded);
    }
}
