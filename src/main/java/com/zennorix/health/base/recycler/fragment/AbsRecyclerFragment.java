/*
 * Runs a paged list page: it wires the list, pull-to-refresh, error and empty views, starts
 * requests and shows the pages that come back. A refresh sets the page number to 0 and replaces
 * the rows, while a load more appends them. loadData, from subclasses, sends the request, and
 * handleResponse parses the reply. The shared state field tells onPageReady whether to append and
 * blocks onLoadMore while a request is running. The callback's onFinish sets state back to
 * STATE_NONE.
 */
package com.zennorix.health.base.recycler.fragment;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.topstcn.core.bean.Page;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.widget.EmptyLayout;

import java.io.Serializable;
import java.util.List;

import cz.msebera.android.httpclient.Header;

/**
 * What the three recycler list pages share: the list (recyclerView, id getListLayoutId()), its
 * adapter, the pull-to-refresh layout (refreshLayout), the error layout (error_layout) and an
 * optional empty view (empty). Pages are requested through loadData() with callback; a refresh
 * starts again from the first page, a load more asks page.getNextPage(). The first page is kept
 * in the cache under getCacheKey() and shown from there at start, until the server answers.
 */
public abstract class AbsRecyclerFragment<T> extends BaseFragment
        implements RecyclerRefreshLayout.OnRefreshListener, BaseRecyclerAdapter.OnItemClickListener {

    /**
     * NONE means idle, so onLoadMore may start; REFRESH and LOADMORE decide in onPageReady whether
     * rows are replaced or appended.
     */
    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 2;
    public static final int STATE_LOADMORE = 3;

    protected RecyclerView recyclerView;
    protected RecyclerRefreshLayout refreshLayout;
    protected EmptyLayout errorLayout;
    protected View emptyView;
    protected BaseRecyclerAdapter<T> adapter;
    /**
     * This class only ever sets the page number back to 0, on each refresh and first load.
     */
    protected Page<T> page = new Page<T>();
    protected int state = STATE_NONE;
    /**
     * Only written in this class: set when a refresh starts and cleared in onFinish.
     */
    protected boolean isRefreshing;

    /** Answers of loadData's requests; an ApiCallback, which every HealthApi list call takes. */
    protected ApiCallback callback = new ApiCallback() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            // An exception while parsing or showing the reply counts as a failed load.
            try {
                handleResponse(responseString);
            } catch (Exception e) {
                onLoadFailed();
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onLoadFailed();
        }

        @Override
        public void onFinish() {
            // Until this runs, onLoadMore refuses to start another request.
            state = STATE_NONE;
            isRefreshing = false;
            if (refreshLayout != null) {
                refreshLayout.onComplete();
            }
        }
    };

    /** Parses a server answer and shows it (see onPageReady). */
    protected abstract void handleResponse(String text) throws Exception;

    protected abstract BaseRecyclerAdapter<T> createAdapter();

    protected RecyclerView.LayoutManager createLayoutManager() {
        // context is set in BaseFragment.onAttach, so this works only after attachment.
        return new LinearLayoutManager(context);
    }

    /** Id of the RecyclerView in the layout. */
    protected int getListLayoutId() {
        return R.id.recyclerView;
    }

    protected int getPageSize() {
        // In showItems, a page with fewer rows than this is taken as the last one.
        return AppConstants.PAGE_SIZE;
    }

    protected int getRefreshColor() {
        // 0 keeps the refresh layout's own colours.
        return 0;
    }

    @Override
    protected boolean hasPagination() {
        return true;
    }

    protected boolean hasCache() {
        return true;
    }

    protected String getType() {
        return null;
    }

    protected String getCacheKeyPrefix() {
        return "";
    }

    /** The page's class, type and arguments (e.g. the tab of a pager). */
    protected String getCacheKey() {
        // Example: with no prefix, the default null type and no arguments, a page class p.L gives
        // p.L_null_null.
        return getCacheKeyPrefix() + getClass().getName() + "_" + getType() + "_" + getArguments();
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        recyclerView = (RecyclerView) view.findViewById(getListLayoutId());
        refreshLayout = (RecyclerRefreshLayout) view.findViewById(R.id.refreshLayout);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        emptyView = view.findViewById(R.id.empty);
        // Created on every view creation, so a rebuilt view starts with an empty adapter until the
        // cache or a reply fills it.
        adapter = createAdapter();
        adapter.setOnItemClickListener(this);
        if (recyclerView != null) {
            recyclerView.setLayoutManager(createLayoutManager());
            recyclerView.setAdapter(adapter);
        }
        if (refreshLayout != null) {
            // This fragment receives the layout's onRefresh and onLoadMore calls.
            refreshLayout.setSuperRefreshLayoutListener(this);
            // showItems later switches load more off when a short page arrives.
            refreshLayout.setCanLoadMore(hasPagination());
            if (getRefreshColor() != 0) {
                refreshLayout.setColorSchemeResources(getRefreshColor());
            }
            if (!isRefreshEnabled()) {
                disableRefresh();
            }
        }
        if (errorLayout != null) {
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry from the error layout runs a full refresh.
                    errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    refresh();
                }
            });
        }
        // Called last, when all views and the adapter are set up.
        refreshLoginState();
    }

    protected void disableRefresh() {
        if (refreshLayout != null) {
            refreshLayout.setEnabled(false);
        }
    }

    /** Shows or hides parts that depend on the login; called after the views are set up. */
    protected void refreshLoginState() {
    }

    @Override
    protected void onFirstLoad() {
        loadCachedOrRefresh();
    }

    /** Shows the cached first page, if any, and requests the first page. */
    protected void loadCachedOrRefresh() {
        // A cached non-empty first page is shown as rows before the request goes out.
        Object cached = hasCache() ? cache.getAsObject(getCacheKey()) : null;
        if (cached instanceof Page && ((Page) cached).getResult() != null && !((Page) cached).getResult().isEmpty()) {
            showItems(((Page<T>) cached).getResult(), false);
        } else if (errorLayout != null) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        // A request is always sent, even after a cache hit, so the server's answer replaces the
        // cached rows.
        state = STATE_REFRESH;
        isRefreshing = true;
        page.setPageNo(0);
        loadData();
    }

    /** Asks the first page again; the answer replaces the rows. */
    protected void refresh() {
        state = STATE_REFRESH;
        isRefreshing = true;
        page.setPageNo(0);
        if (adapter != null) {
            // Hides the footer so no stale message shows during the refresh.
            adapter.setState(BaseRecyclerAdapter.STATE_HIDE, true);
        }
        loadData();
    }

    @Override
    public void onRefresh() {
        refresh();
    }

    @Override
    public void onLoadMore() {
        // A load more while a request is running, or on a page without pagination, is dropped and
        // only stops the layout's loading indicator.
        if (!hasPagination() || state != STATE_NONE) {
            if (refreshLayout != null) {
                refreshLayout.onComplete();
            }
            return;
        }
        state = STATE_LOADMORE;
        // The footer shows the loading row until onPageReady sets its next state.
        adapter.setState(BaseRecyclerAdapter.STATE_LOADING, true);
        loadData();
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
    }

    /**
     * Shows a page that arrived: replaces the rows unless it is a load more, keeps the first page
     * in the cache and sets the footer to "more" or "no more".
     */
    protected void onPageReady(Page<T> loaded) {
        // append depends on state, so this must run before the callback's onFinish resets it.
        boolean append = state == STATE_LOADMORE;
        List<T> list = loaded.getResult();
        // Only a replacing page with a list is cached, so a load-more page never overwrites the
        // stored first page.
        if (!append && hasCache() && list != null) {
            cache.put(getCacheKey(), (Serializable) loaded);
        }
        showItems(list, append);
    }

    private void showItems(List<T> list, boolean append) {
        if (append) {
            adapter.addItems(list);
        } else {
            adapter.resetItems(list);
        }
        // Example with page size 20: 20 rows back means more may follow and the footer shows
        // loading; 7 rows means the end, with "no more" if any rows exist, else no footer.
        boolean more = hasPagination() && list != null && list.size() >= getPageSize();
        adapter.setState(more ? BaseRecyclerAdapter.STATE_LOAD_MORE
                : (hasPagination() && adapter.getItems().size() > 0 ? BaseRecyclerAdapter.STATE_NO_MORE
                : BaseRecyclerAdapter.STATE_HIDE), true);
        if (refreshLayout != null) {
            // At the last page the layout stops offering load more.
            refreshLayout.setCanLoadMore(more);
        }
        boolean empty = adapter.getItems().isEmpty();
        if (errorLayout != null) {
            // The error layout's no-data view is used only when there is no separate empty view.
            errorLayout.setErrorType(empty && emptyView == null ? EmptyLayout.NODATA : EmptyLayout.HIDE_LAYOUT);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }

    /** A failed request: the error layout when nothing is shown, else the footer's error row. */
    protected void onLoadFailed() {
        // Rows already shown stay and only the footer shows the error, so a failed refresh or load
        // more doesn't clear the list.
        if (adapter != null && !adapter.getItems().isEmpty()) {
            adapter.setState(BaseRecyclerAdapter.STATE_LOAD_ERROR, true);
        } else if (errorLayout != null) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }
}
