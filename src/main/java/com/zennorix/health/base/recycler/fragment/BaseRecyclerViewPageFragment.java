/*
 * Backs list fragments whose server answer is itself a page of rows. handleResponse checks the
 * status and makes the loaded page the shared page. It runs the onDataLoaded and addRefreshHint
 * hooks, copies the rows into dataList and only then shows them with onPageReady. onDataRefreshed
 * runs last, and only after a refresh. Row clicks pass through adapterListener, and markAsRead
 * records read items in cache under keys built from getSourceType().
 */
package com.zennorix.health.base.recycler.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.TypeReference;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.news.Post;

import java.util.ArrayList;
import java.util.List;

/**
 * List page whose answer is itself a page of rows (getTypeReference). onDataLoaded and
 * addRefreshHint may change the page's rows before they are shown; onDataRefreshed follows a
 * refresh. Items read open markAsRead; onPageHidden is called when the page leaves the screen.
 */
public abstract class BaseRecyclerViewPageFragment<T> extends AbsRecyclerFragment<T> {

    /** Rows currently shown, for adapters that keep the list of their page. */
    protected List<T> dataList = new ArrayList<T>();
    /** Item click listener of the rows: the 点击刷新 row (type clickRefresh) refreshes the list. */
    protected BaseRecyclerAdapter.OnItemClickListener adapterListener = new BaseRecyclerAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, long itemId) {
            T item = adapter.getItem(position);
            // Only a Post row whose type is clickRefresh triggers refresh(). Every other row,
            // including rows that are not Posts, goes to the fragment's own onItemClick.
            if (item instanceof Post && "clickRefresh".equals(((Post) item).getType())) {
                refresh();
            } else {
                BaseRecyclerViewPageFragment.this.onItemClick(view, position, itemId);
            }
        }
    };

    protected abstract TypeReference<Page<T>> getTypeReference();

    /** Pages that name no layout get the plain list (refreshLayout, recyclerView, error_layout). */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_recycler;
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // Set after super.initView, replacing any click listener the adapter had, so row clicks
        // pass the clickRefresh check first.
        adapter.setOnItemClickListener(adapterListener);
    }

    protected int getSourceType() {
        return 0;
    }

    protected int getEmptyLayoutId() {
        return 0;
    }

    @Override
    protected void handleResponse(String text) throws Exception {
        Result result = JSON.parseObject(text, Result.class);
        // The same text is parsed twice: once as Result for the status, and once through
        // getTypeReference() for the page and its rows.
        Page<T> loaded = JSON.parseObject(text, getTypeReference());
        if (result != null && result.OK() && loaded != null) {
            if (loaded.getResult() == null) {
                // A page without rows gets an empty list, so the hooks and dataList.addAll never
                // meet null.
                loaded.setResult(new ArrayList<T>());
            }
            // Read before the hooks and onPageReady run, so the refresh hook depends on the state
            // at the moment the answer arrived.
            boolean refreshed = isRefreshing;
            // Example: with page 2 shown and getNextPage() giving 3, the hooks see page number 2,
            // and the page reports 3 once they are done.
            int served = page.getNextPage();
            // The hooks read the loaded page (its refresh count) under the number of the page before.
            loaded.setPageNo(page.getPageNo());
            page = loaded;
            onDataLoaded(loaded, result);
            addRefreshHint(loaded, result);
            // A load-more answer appends to the rows already held; any other state starts the list
            // over.
            if (state != STATE_LOADMORE) {
                dataList.clear();
            }
            dataList.addAll(loaded.getResult());
            page.setPageNo(served);
            onPageReady(loaded);
            if (refreshed) {
                onDataRefreshed(loaded, result);
            }
        } else {
            onLoadFailed();
        }
    }

    protected void onDataLoaded(Page<T> loaded, Result result) {
    }

    protected void addRefreshHint(Page<T> loaded, Result result) {
    }

    protected void onDataRefreshed(Page<T> loaded, Result result) {
    }

    /** Remembers the item as read and redraws its row. */
    protected void markAsRead(Long id, int position) {
        if (id != null) {
            // Key example: source type 0 and id 42 give read_0_42. A null id stores nothing, but
            // the row is still redrawn.
            cache.put("read_" + getSourceType() + "_" + id, Boolean.TRUE);
        }
        adapter.updateItem(position);
    }

    /** The page left the screen. */
    public void onPageHidden() {
    }

    @Override
    public void onFragmentVisible(boolean visible) {
        super.onFragmentVisible(visible);
        // onPageHidden runs after the base handling, and only when the fragment turns invisible.
        if (!visible) {
            onPageHidden();
        }
    }
}
