// Stands in for the maker's helper library com.topstcn.core (not served), written from its callers in this tree.
package com.topstcn.core.widget;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A ViewPager whose pages may hold a view that scrolls sideways itself: a gesture that starts on the
 * view with the given child id is left to that view instead of turning the page.
 */
public class HorizontalScrollViewPager extends ViewPager {

    private int childId;
    private final Rect childRect = new Rect();

    public HorizontalScrollViewPager(Context context) {
        super(context);
    }

    public HorizontalScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChildId(int childId) {
        this.childId = childId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (childId != 0) {
            View child = findViewById(childId);
            if (child != null && child.isShown() && child.getGlobalVisibleRect(childRect)
                    && childRect.contains((int) ev.getRawX(), (int) ev.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }
}
