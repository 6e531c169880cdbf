/*
 * Base for pages with pull-to-refresh. A pull calls onRefresh, which marks a refresh as running,
 * shows the spinner and calls requestData(). The subclass calls setSwipeRefreshLoadedState once
 * the answer has been handled. Every use of mSwipeRefreshLayout checks for null, so the page still
 * runs when that view is not bound.
 */
package com.zennorix.health.base;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.health.widget.EmptyLayout;

/**
 * Page with pull-to-refresh (swiperefreshlayout) and an error layout (error_layout), both bound by
 * BaseRefreshFragment_ViewBinding. mState is STATE_REFRESH while a refresh runs; the page calls
 * setSwipeRefreshLoadingState when it starts one and setSwipeRefreshLoadedState when it ends.
 */
public class BaseRefreshFragment<T> extends BaseFragment<T> implements SwipeRefreshLayout.OnRefreshListener {

    public static final int STATE_NONE = 0;
    public static final int STATE_REFRESH = 1;

    protected SwipeRefreshLayout mSwipeRefreshLayout;
    protected EmptyLayout mEmptyLayout;
    protected int mState = STATE_NONE;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        return inflater.inflate(getLayoutId(), container, false);
    }

    /** Whether pull-to-refresh is offered. */
    public boolean isSwipeEnabled() {
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSwipeRefreshLayout != null) {
            // Re-applied on every resume, so a change in isSwipeEnabled() takes effect when the
            // page comes back.
            mSwipeRefreshLayout.setEnabled(isSwipeEnabled());
        }
    }

    @Override
    public void onRefresh() {
        // A pull while a refresh is running is ignored, so only one refresh request runs at a
        // time.
        if (mState != STATE_REFRESH) {
            setSwipeRefreshLoadingState();
            requestData();
        }
    }

    protected void setSwipeRefreshLoadingState() {
        mState = STATE_REFRESH;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            // Disabling the layout blocks new pulls until setSwipeRefreshLoadedState enables it
            // again.
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    protected void setSwipeRefreshLoadedState() {
        mState = STATE_NONE;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(isSwipeEnabled());
        }
    }

    /** Called after an answer was shown. */
    protected void onLoadFinished() {
    }
}
