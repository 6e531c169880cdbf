/*
 * Adds nothing to TipDialog: it is the same point dialog, given a point text and title, under a
 * name for the check-in case.
 */
package com.zennorix.health.widget.dialog;

import android.app.Activity;

/**
 * Tells the user the points the day's check-in earned, e.g. "+5" over "打卡成功".
 */
public class CheckInDialog extends TipDialog {

    public CheckInDialog(Activity activity, String point, String title) {
        super(activity, point, title);
    }
}
