package com.flyco.banner.a;

import android.view.View;

/**
 * Stand-in for FlycoBanner's BaseAnimator (com.flyco.banner.anim.BaseAnimator), under an obfuscated
 * name next to its subclasses: an animation a banner plays on the indicator of the page shown.
 */
public abstract class a_2 {

    /** Plays this animation on the given view. */
    public abstract void playOn(View view);
}
