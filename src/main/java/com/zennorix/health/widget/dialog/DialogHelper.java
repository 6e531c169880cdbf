/*
 * Static builders over the platform AlertDialog. Each one builds the dialog, shows it at once and
 * returns it, so the caller can dismiss it later. The short forms fill in the default title and
 * button texts from resources and call the full forms.
 */
package com.zennorix.health.widget.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.flyco.dialog.listener.OnBtnClickL;
import com.zennorix.gout.R;

/**
 * The app's message and confirm dialogs. A confirm dialog calls its listener when the OK button
 * is pressed; the cancel button only closes it.
 */
public class DialogHelper {

    /** A message with one OK button that only closes it. */
    public static AlertDialog showAlert(Context context, String message) {
        // A null listener makes OK only close the dialog.
        return showAlert(context, message, null);
    }

    /** A message with one OK button that calls the listener. */
    public static AlertDialog showAlert(Context context, String message, final OnBtnClickL listener) {
        // An AlertDialog button closes the dialog by itself, so the listener runs as it closes and
        // need not dismiss it.
        return new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(R.string.dialog_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onBtnClick();
                        }
                    }
                })
                .show();
    }

    /** A question with OK and cancel buttons; OK calls the listener. */
    public static AlertDialog showConfirmDialog(Context context, String message, OnBtnClickL listener) {
        // The title passed on is null, so no title area is shown.
        return showConfirmDialog(context, null, message, context.getString(R.string.dialog_ok),
                context.getString(R.string.dialog_cancel), listener);
    }

    /** A question with its own title and button texts; OK calls the listener. */
    public static AlertDialog showConfirmDialog(Context context, String title, String message,
                                                String okText, String cancelText, final OnBtnClickL listener) {
        // The context must be able to show a window, since show() runs at once. The cancel button
        // gets a null listener, so it only dismisses; cancel, the back key and an outside tap
        // never reach the OK listener.
        return new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(okText, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (listener != null) {
                            listener.onBtnClick();
                        }
                    }
                })
                .setNegativeButton(cancelText, null)
                .show();
    }
}
