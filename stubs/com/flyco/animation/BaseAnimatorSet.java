package com.flyco.animation;

import android.view.View;

/**
 * Stand-in for FlycoAnimation's BaseAnimatorSet: an animation a dialog plays on its content view when
 * shown.
 */
public abstract class BaseAnimatorSet {

    /** Plays this animation on the given view. */
    public abstract void playOn(View view);
}
