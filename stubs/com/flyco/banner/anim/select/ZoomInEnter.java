package com.flyco.banner.anim.select;

import android.view.View;

import com.flyco.banner.anim.BaseAnimator;

/**
 * Stand-in for FlycoBanner's ZoomInEnter: the selected indicator grows from its normal size to 1.5
 * times.
 */
public class ZoomInEnter extends BaseAnimator {

    @Override
    public void playOn(View view) {
        view.setScaleX(1f);
        view.setScaleY(1f);
        view.animate().scaleX(1.5f).scaleY(1.5f).setDuration(200).start();
    }
}
