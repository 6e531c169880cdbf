// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.topstcn.core.AppManager;

/**
 * Base application: keeps the running instance for the library's helpers and keeps AppManager's
 * activity stack in step with the activities' lives.
 */
public class BaseApplication extends Application {

    protected static BaseApplication instance;

    public BaseApplication() {
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                AppManager.getInstance().addActivity(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                AppManager.getInstance().removeActivity(activity);
            }
        });
    }

    /** Shows the message; called from a worker thread, it is shown from the main thread. */
    public static void showToast(final String message) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    showToast(message);
                }
            });
            return;
        }
        Toast.makeText(instance, message, Toast.LENGTH_SHORT).show();
    }
}
