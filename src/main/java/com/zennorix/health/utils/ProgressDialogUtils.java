/*
 * A single static dialog: show first dismisses any earlier one, then shows a new dialog on the
 * given activity that the user cannot cancel.
 */
package com.zennorix.health.utils;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One progress dialog at a time, shown and dismissed from anywhere.
 */
public class ProgressDialogUtils {

    private static ProgressDialog dialog;

    public static void show(Activity activity, String message) {
        dismiss();
        dialog = new ProgressDialog(activity);
        dialog.setMessage(message);
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was already hidden, so a later dismiss does nothing.
        dialog = null;
    }
}
