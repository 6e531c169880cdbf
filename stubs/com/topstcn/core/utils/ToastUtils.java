// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.utils;

import android.content.Context;
import android.widget.Toast;

import com.topstcn.core.BaseAppContext;

public class ToastUtils {

    public static void show(String message) {
        show(BaseAppContext.getInstance(), message);
    }

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(String message) {
        show(BaseAppContext.getInstance(), message);
    }

    /** A toast at the given gravity; durations over two seconds make it a long one. */
    public static void showToast(Context context, String message, int gravity, int durationMs) {
        Toast toast = Toast.makeText(context, message, durationMs > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        toast.setGravity(gravity, 0, 0);
        toast.show();
    }
}
