package cn.qqtheme.framework.b;

import android.content.Context;

/**
 * Stand-in for AndroidPicker's ConvertUtils (cn.qqtheme.framework.util.ConvertUtils), under the
 * obfuscated names its callers use.
 */
public class b_2 {

    /** toPx(Context, float dp): density-independent pixels to pixels. */
    public static int a(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
