/*
 * Works as a flow layout. onMeasure and onLayout walk the visible children with the same rule:
 * each child goes after the previous one, and a new row starts when the child would pass the inner
 * width. onMeasure adds up the row heights and finds the widest row; onLayout then places children
 * at their measured sizes. Both must wrap the same way, so a change to the rule in one needs the
 * same change in the other. Children get no margins or spacing.
 */
package com.zennorix.health.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children out left to right and starts a new row when the next child does not fit.
 */
public class AutoWrapViewGroup extends ViewGroup {

    public AutoWrapViewGroup(Context context) {
        super(context);
    }

    public AutoWrapViewGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoWrapViewGroup(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        // With no width limit, such as inside a horizontal scroller, every child goes on one row.
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int availWidth = maxWidth - getPaddingLeft() - getPaddingRight();
        int x = 0, rowHeight = 0, height = 0, widest = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            // The x > 0 check stops a child wider than the whole row from leaving an empty row;
            // that child gets a row of its own. With an inner width of 100, widths 60, 50 and 30
            // give the rows [60] and [50, 30].
            if (!unbounded && x > 0 && x + w > availWidth) {
                height += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            x += w;
            rowHeight = Math.max(rowHeight, h);
            // This is the right edge of the longest row, taken before a wrap resets x.
            widest = Math.max(widest, x);
        }
        // The last row is added only here, because rows are summed only when a wrap starts the
        // next one.
        height += rowHeight + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the wanted width under an AT_MOST limit and takes the given size under
        // EXACTLY.
        int width = unbounded ? widest + getPaddingLeft() + getPaddingRight()
                : resolveSize(widest + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Wrapping uses the final width the parent assigned. This matches the measured width when
        // the spec was exact or the content fit.
        int availWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = getPaddingTop(), rowHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
            if (x > 0 && x + w > availWidth) {
                y += rowHeight;
                x = 0;
                rowHeight = 0;
            }
            // Children keep their measured size, so a shorter child sits at the top of its row.
            child.layout(getPaddingLeft() + x, y, getPaddingLeft() + x + w, y + h);
            x += w;
            rowHeight = Math.max(rowHeight, h);
        }
    }
}
