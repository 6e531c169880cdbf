/*
 * lastBackTime holds the time of the last press that showed the toast. onKeyDown always returns
 * true, so the key is consumed either way.
 */
package com.zennorix.health.ui;

import android.view.KeyEvent;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;

/**
 * Back-key handling of MainActivity: the first back press asks for a second one, a second press
 * within two seconds closes the main screen.
 */
public class MainPresenter {
    private static final long EXIT_INTERVAL = 2000;

    private final MainActivity activity;
    private long lastBackTime;

    public MainPresenter(MainActivity activity) {
        this.activity = activity;
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        long now = System.currentTimeMillis();
        // lastBackTime starts at 0, so the first press shows the toast. A press 1500 ms after it
        // finishes the activity, and one at 2100 ms restarts the window. A press at exactly 2000
        // ms finishes.
        if (now - lastBackTime > EXIT_INTERVAL) {
            lastBackTime = now;
            AppContext.showToast(activity.getString(R.string.tip_double_click_exit));
        } else {
            activity.finish();
        }
        return true;
    }
}
