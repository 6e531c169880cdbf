package com.ldf.calendar.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import com.ldf.calendar.component.CalendarViewAdapter;

/**
 * Stand-in for the ldf calendar fork's MonthPager, under the names its callers use (the older
 * setViewheight included): a ViewPager of month pages, as tall as the height given
 * (six rows of cells).
 */
public class MonthPager extends ViewPager {

    /** The page that first shows the current month. */
    public static int CURRENT_DAY_INDEX = 1000;

    /** The month pager's own page listener. */
    public interface OnPageChangeListener {
        void onPageScrolled(int position, float positionOffset, int positionOffsetPixels);

        void onPageSelected(int position);

        void onPageScrollStateChanged(int state);
    }

    private int viewHeight;
    private int currentPosition = CURRENT_DAY_INDEX;

    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnPageChangeListener(new SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                currentPosition = position;
            }
        });
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (viewHeight > 0) {
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(viewHeight, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** setViewheight(int): the pager's height in pixels. */
    public void setViewheight(int viewHeight) {
        this.viewHeight = viewHeight;
        requestLayout();
    }

    public int getViewHeight() {
        return viewHeight;
    }

    /** The height of one row of day cells. */
    public int getCellHeight() {
        return viewHeight / 6;
    }

    /** The row of the selected day on the current page. */
    public int getRowIndex() {
        CalendarViewAdapter adapter = (CalendarViewAdapter) getAdapter();
        return adapter.getPagers().get(currentPosition % adapter.getPagers().size()).getSelectedRowIndex();
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    @Override
    public void setCurrentItem(int item) {
        currentPosition = item;
        super.setCurrentItem(item);
    }

    /** Moves offset months from the current page. */
    public void selectOtherMonth(int offset) {
        setCurrentItem(currentPosition + offset);
    }

    /** Passes this pager's page changes on to the listener (beside ViewPager's own overload). */
    public void addOnPageChangeListener(final OnPageChangeListener listener) {
        addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageSelected(int position) {
                listener.onPageSelected(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                listener.onPageScrollStateChanged(state);
            }
        });
    }
}
