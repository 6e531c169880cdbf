/*
 * Sets an activity's status bar colour and matches the icon shade to it. setStatusBar forwards to
 * setStatusBarColor. That method does nothing for a null activity or before Lollipop, and from
 * Marshmallow on sets or clears the light status bar flag according to isLight.
 */
package com.zennorix.health.base.swipe;

import android.app.Activity;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity. A light colour gets dark status bar icons.
 */
public class StatusBarHelper {

    /** Sets the status bar to the colour resource colorRes. */
    public static void setStatusBarColor(Activity activity, int colorRes) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // colorRes is a resource id, resolved here to an ARGB value.
        int color = ContextCompat.getColor(activity, colorRes);
        Window window = activity.getWindow();
        // The status bar colour shows only when the window draws the bar background and is not
        // translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            // Only the light-status-bar bit is changed; other visibility flags already set are
            // kept.
            int flags = decor.getSystemUiVisibility();
            if (isLight(color)) {
                flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            } else {
                flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }
            decor.setSystemUiVisibility(flags);
        }
    }

    /** Sets the status bar in the style of the current theme, given as a colour resource. */
    public static void setStatusBar(Activity activity, int styleColorRes) {
        setStatusBarColor(activity, styleColorRes);
    }

    private static boolean isLight(int color) {
        int r = (color >> 16) & 0xff;
        int g = (color >> 8) & 0xff;
        int b = color & 0xff;
        // A weighted brightness over 186 counts as light. White gives 255, so it is light; pure
        // red 0xFFFF0000 gives 76, so it is not.
        return (r * 299 + g * 587 + b * 114) / 1000 > 186;
    }
}
