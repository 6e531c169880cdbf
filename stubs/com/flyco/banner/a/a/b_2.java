package com.flyco.banner.a.a;

import android.view.View;

import com.flyco.banner.a.a_2;

/**
 * Stand-in for FlycoBanner's ZoomInEnter (com.flyco.banner.anim.select.ZoomInEnter), under the
 * obfuscated name its callers use: the selected indicator grows from its normal size to 1.5 times.
 */
public class b_2 extends a_2 {

    @Override
    public void playOn(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200).start();
    }
}
