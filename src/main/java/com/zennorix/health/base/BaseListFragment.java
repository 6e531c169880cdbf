/*
 * Paging list page. onCreateView binds listview and error_layout, sets the adapter from
 * createAdapter(), then calls initView and initData. initData shows the cached first page if there
 * is one, then requests data. Every request's answer passes through mHandler to the subclass's
 * onResponse, and onFinish returns mState to STATE_NONE. mState makes the scroll listener wait
 * until the running request has ended, and mCurrentPage tells requestData and the subclasses which
 * page to ask for.
 */
package com.zennorix.health.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment.DataCache;
import com.zennorix.health.widget.EmptyLayout;

import java.io.Serializable;

import butterknife.ButterKnife;
import cz.msebera.android.httpclient.Header;

/**
 * Page with a ListView (listview) and an error layout (error_layout), bound by
 * BaseListFragment_ViewBinding. Answers of requestData() come to mHandler; the first page is kept
 * in the cache under getCacheKey() and shown from there until the server answers. mCurrentPage
 * starts at 1; a scroll to the end asks the next page while the adapter's footer says there is more.
 */
public abstract class BaseListFragment<T> extends BaseFragment<T>
        implements AdapterView.OnItemClickListener, AbsListView.OnScrollListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_LOADING = 1;

    protected ListView mListView;
    protected EmptyLayout mErrorLayout;
    protected BaseListAdapter mAdapter;
    /**
     * Counts from 1. refresh() and a tap on the error layout reset it to 1; the scroll listener
     * raises it.
     */
    protected int mCurrentPage = 1;
    protected String mCategory;
    protected String mCatalog;
    /**
     * STATE_LOADING while a request runs; onScrollStateChanged asks for no next page until
     * onFinish sets it back.
     */
    protected int mState = STATE_NONE;
    protected DataCache cache;

    protected AsyncHttpResponseHandler mHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            try {
                // A parse error in onResponse counts as a failed load instead of escaping the
                // callback.
                onResponse(responseString);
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
            // onFinish follows both success and failure, so the state is reset whatever the
            // answer.
            mState = STATE_NONE;
            executeOnLoadFinish();
        }
    };

    protected abstract BaseListAdapter createAdapter();

    /** Shows a server answer. */
    protected abstract void onResponse(String text) throws Exception;

    /** Shows what the cache held for getCacheKey(). */
    protected abstract void onCacheLoaded(Serializable data);

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_list;
    }

    protected String getCacheKey() {
        // For example, a subclass with mCategory and mCatalog unset gets its class name followed
        // by _null_null. Pages of one class therefore share one cache entry unless these fields
        // differ.
        return getClass().getName() + "_" + mCategory + "_" + mCatalog;
    }

    /** Whether the server is asked at start even when the cache held the page. */
    protected boolean needAutoRefresh() {
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        cache = DataCache.get(getActivity());
        View view = inflater.inflate(getLayoutId(), container, false);
        ButterKnife.bind(this, view); // never unbound: replies may come after the view is gone
        mAdapter = createAdapter();
        if (mListView != null) {
            mListView.setAdapter(mAdapter);
            mListView.setOnItemClickListener(this);
            mListView.setOnScrollListener(this);
        }
        if (mErrorLayout != null) {
            mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on the error layout starts over from the first page and shows the
                    // loading view meanwhile.
                    mCurrentPage = 1;
                    mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    requestData();
                }
            });
        }
        initView(view);
        // initView runs before initData, so any views a subclass sets up are ready when cached
        // data is shown.
        initData();
        return view;
    }

    @Override
    public void initData() {
        // A null or non-Serializable result fails the instanceof test and leads to the loading
        // view instead.
        Object cached = cache.getAsObject(getCacheKey());
        if (cached instanceof Serializable) {
            onCacheLoaded((Serializable) cached);
            // When the cache was shown and needAutoRefresh() is false, no request is made and
            // mState stays STATE_NONE.
            if (!needAutoRefresh()) {
                return;
            }
        } else if (mErrorLayout != null) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        mState = STATE_LOADING;
        requestData();
    }

    /** Asks the first page again. */
    public void refresh() {
        mCurrentPage = 1;
        mState = STATE_LOADING;
        requestData();
    }

    protected void saveCache(Serializable data) {
        cache.put(getCacheKey(), data);
    }

    /** A request failed: the error layout when nothing is shown. */
    protected void onLoadFailed() {
        // The error view replaces the list only when there are no rows, so rows already shown (for
        // example from the cache) stay visible after a failed request.
        if (mErrorLayout != null && (mAdapter == null || mAdapter.getData().isEmpty())) {
            mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    /** Called when a request ended, whatever its answer. */
    protected void executeOnLoadFinish() {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (mAdapter == null || mState != STATE_NONE || scrollState != SCROLL_STATE_IDLE) {
            return;
        }
        // Loads the next page when scrolling stops with the last row, the footer, in view. For
        // example, 20 rows plus the footer give getCount() 21; a last visible position of 20
        // triggers the load and mCurrentPage goes from 1 to 2. STATE_NO_MORE or a hidden footer
        // stops paging.
        if (view.getLastVisiblePosition() >= view.getCount() - 1
                && mAdapter.getState() == BaseListAdapter.STATE_LOAD_MORE) {
            mCurrentPage++;
            mState = STATE_LOADING;
            requestData();
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
