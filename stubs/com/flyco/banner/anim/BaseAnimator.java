package com.flyco.banner.anim;

import android.view.View;

/**
 * Stand-in for FlycoBanner's BaseAnimator: an animation a banner plays on the indicator of the page
 * shown.
 */
public abstract class BaseAnimator {

    /** Plays this animation on the given view. */
    public abstract void playOn(View view);
}
