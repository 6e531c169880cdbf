// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The stack of live activities, oldest first. BaseApplication adds each activity when it is created
 * and removes it when it is destroyed.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    private final List<Activity> activities = new ArrayList<Activity>();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    public synchronized void addActivity(Activity activity) {
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** The activity on top of the stack, or null. */
    public synchronized Activity currentActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    /** The first activity of the given class in the stack, or null. */
    public static Activity findActivity(Class<?> cls) {
        synchronized (INSTANCE) {
            for (Activity activity : INSTANCE.activities) {
                if (activity.getClass().equals(cls)) {
                    return activity;
                }
            }
        }
        return null;
    }

    /** Finishes the given number of activities from the top, leaving at least the bottom one. */
    public synchronized void backTo(int count) {
        for (int i = activities.size() - 1; i > 0 && count > 0; i--, count--) {
            Activity activity = activities.remove(i);
            activity.finish();
        }
    }
}
