package cn.qqtheme.framework.util;

import android.content.Context;

/**
 * Stand-in for AndroidPicker's ConvertUtils.
 */
public class ConvertUtils {

    /** Density-independent pixels to pixels. */
    public static int toPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
