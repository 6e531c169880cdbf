package com.ldf.calendar;

import android.content.Context;
import android.support.design.widget.CoordinatorLayout;
import android.support.v7.widget.RecyclerView;

import java.util.HashMap;

/**
 * Stand-in for the ldf calendar fork's Utils. Holds the calendar's mark maps, keyed by
 * CalendarDate.toString(): loadMarkData() the upstream string marks, loadDayStatusData() the fork's
 * day statuses (DayStatus values; the published library has no such map, so that name is ours).
 */
public class Utils {

    private static final HashMap<String, String> markData = new HashMap<>();
    private static final HashMap<String, Object> statusData = new HashMap<>();

    public static int dpi2px(Context context, float dpi) {
        return (int) (context.getResources().getDisplayMetrics().density * dpi + 0.5f);
    }

    /** The string marks. */
    public static HashMap<String, String> loadMarkData() {
        return markData;
    }

    /** The day statuses (DayStatus values). */
    public static HashMap<String, Object> loadDayStatusData() {
        return statusData;
    }

    /** Replaces the day statuses. */
    public static void setMarkData(HashMap<String, ?> data) {
        statusData.clear();
        statusData.putAll(data);
    }

    /**
     * Slides the list so its top sits at y, over duration milliseconds, and tells the views that
     * depend on it.
     */
    public static void scrollTo(final CoordinatorLayout parent, final RecyclerView child, final int y, int duration) {
        final int from = child.getTop();
        final long start = System.currentTimeMillis();
        final long length = Math.max(1, duration);
        child.post(new Runnable() {
            @Override
            public void run() {
                float fraction = Math.min(1f, (System.currentTimeMillis() - start) / (float) length);
                int top = from + Math.round((y - from) * fraction);
                child.offsetTopAndBottom(top - child.getTop());
                parent.dispatchDependentViewsChanged(child);
                if (fraction < 1f) {
                    child.postOnAnimation(this);
                }
            }
        });
    }
}
