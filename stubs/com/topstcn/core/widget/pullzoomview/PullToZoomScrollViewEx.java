// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget.pullzoomview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;

/**
 * A scrolling page with a header on top of its content. The header shows a zoom view (a picture)
 * under a header view; pulling the page down while it is scrolled to the top stretches the header,
 * so the zoom view grows, and letting go gives the header back its height.
 */
public class PullToZoomScrollViewEx extends LinearLayout {

    public interface OnScrollViewChangedFinishListener {
        void onScrollViewChangedFinish(int l, int t, int oldl, int oldt);
    }

    /** The scroll view that holds the header and the content; reports its scroll changes. */
    public static class RootScrollView extends ScrollView {

        private OnScrollViewChangedFinishListener listener;

        public RootScrollView(Context context) {
            super(context);
        }

        public void setOnScrollViewChangedFinishListener(OnScrollViewChangedFinishListener listener) {
            this.listener = listener;
        }

        @Override
        protected void onScrollChanged(int l, int t, int oldl, int oldt) {
            super.onScrollChanged(l, t, oldl, oldt);
            if (listener != null) {
                listener.onScrollViewChangedFinish(l, t, oldl, oldt);
            }
        }
    }

    private final RootScrollView rootView;
    private final FrameLayout headerContainer;
    private final FrameLayout contentContainer;
    private final int touchSlop;
    private boolean innerScrolled;
    private boolean zooming;
    private float startY;
    private int headerHeight;

    public PullToZoomScrollViewEx(Context context) {
        this(context, null);
    }

    public PullToZoomScrollViewEx(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        rootView = new RootScrollView(context);
        LinearLayout inner = new LinearLayout(context);
        inner.setOrientation(VERTICAL);
        headerContainer = new FrameLayout(context);
        contentContainer = new FrameLayout(context);
        inner.addView(headerContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        inner.addView(contentContainer, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        rootView.addView(inner, new ScrollView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(rootView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public View getPullRootView() {
        return rootView;
    }

    /** With innerScrolled set, every touch goes to the scroll view alone and the header never stretches. */
    public void setInnerScrolled(boolean innerScrolled) {
        this.innerScrolled = innerScrolled;
    }

    public void setScrollBar(boolean show) {
        rootView.setVerticalScrollBarEnabled(show);
    }

    public void setHeaderLayoutParams(LinearLayout.LayoutParams params) {
        headerContainer.setLayoutParams(params);
    }

    public void setZoomView(View zoomView) {
        headerContainer.addView(zoomView, 0, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setHeaderView(View headerView) {
        headerContainer.addView(headerView, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setScrollContentView(View contentView) {
        contentContainer.removeAllViews();
        contentContainer.addView(contentView);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (innerScrolled) {
            return false;
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (rootView.getScrollY() == 0 && ev.getY() - startY > touchSlop) {
                    zooming = true;
                    headerHeight = headerContainer.getHeight();
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!zooming) {
            return super.onTouchEvent(ev);
        }
        ViewGroup.LayoutParams params = headerContainer.getLayoutParams();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                params.height = headerHeight + Math.max(0, (int) ((ev.getY() - startY) / 2));
                headerContainer.setLayoutParams(params);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                params.height = headerHeight;
                headerContainer.setLayoutParams(params);
                zooming = false;
                break;
        }
        return true;
    }
}
