package cn.qqtheme.framework.picker;

import android.app.Activity;

/**
 * Stand-in for AndroidPicker's DatePicker under the obfuscated name some callers use; the same picker
 * as {@link DatePicker} (its listener types c.d and c.e are DatePicker's).
 */
public class c extends DatePicker {

    public c(Activity activity) {
        super(activity);
    }
}
