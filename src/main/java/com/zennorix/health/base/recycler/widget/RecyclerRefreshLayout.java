/*
 * Wraps a RecyclerView in pull-to-refresh and adds load-more detection. The layout registers
 * itself as its own refresh listener, finds its RecyclerView child during layout and watches that
 * child's scrolls. Pulls and hits at the bottom of the list are forwarded to the listener set by
 * setSuperRefreshLayoutListener. The loading flag keeps the two from overlapping until onComplete
 * clears it.
 */
package com.zennorix.health.base.recycler.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pull-to-refresh layout around a RecyclerView that also reports when the list is scrolled to its
 * end (load more). onComplete ends both the refresh and the load-more state.
 */
public class RecyclerRefreshLayout extends SwipeRefreshLayout implements SwipeRefreshLayout.OnRefreshListener {

    private RecyclerView recyclerView;
    /**
     * Typed as the nested interface below, which hides SwipeRefreshLayout's own OnRefreshListener
     * by name inside this class.
     */
    private OnRefreshListener listener;
    private boolean canLoadMore = true;
    private boolean loading = false;

    public RecyclerRefreshLayout(Context context) {
        this(context, null);
    }

    public RecyclerRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnRefreshListener(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The search repeats on each layout until a RecyclerView child is found. The first one
        // wins, and its scroll listener is added only once.
        if (recyclerView == null) {
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (child instanceof RecyclerView) {
                    setRecyclerView((RecyclerView) child);
                    break;
                }
            }
        }
    }

    private void setRecyclerView(RecyclerView view) {
        recyclerView = view;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (dy > 0 && canLoadMore && !loading && !isRefreshing() && listener != null
                        && !rv.canScrollVertically(1)) {
                    loading = true;
                    listener.onLoadMore();
                }
            }
        });
    }

    @Override
    public void onRefresh() {
        if (listener != null && !loading) {
            listener.onRefresh();
        } else {
            // A pull during a load more, or with no listener set, has its refresh indicator ended
            // at once.
            setRefreshing(false);
        }
    }

    /** Ends a refresh or a load more. */
    public void onComplete() {
        loading = false;
        setRefreshing(false);
    }

    public void setSuperRefreshLayoutListener(OnRefreshListener listener) {
        this.listener = listener;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
