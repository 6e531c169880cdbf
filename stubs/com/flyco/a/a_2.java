package com.flyco.a;

import android.view.View;

/**
 * Stand-in for FlycoAnimation's BaseAnimatorSet (com.flyco.animation.BaseAnimatorSet), under the
 * obfuscated name its callers use. An animation a dialog plays on its content view when shown.
 */
public abstract class a_2 {

    /** Plays this animation on the given view. */
    public abstract void playOn(View view);
}
