package com.flyco.dialog.d.a;

import android.content.Context;
import android.view.Gravity;
import android.view.View;

/**
 * Stand-in for FlycoDialog's BottomBaseDialog (com.flyco.dialog.widget.base.BottomBaseDialog), under
 * the obfuscated name its callers use: a BaseDialog that sits at the bottom of the screen, full width.
 */
public abstract class b_2<T extends b_2<T>> extends a_2<T> {

    /** The view the dialog animates from (may be null). */
    protected View animateView;

    public b_2(Context context) {
        this(context, null);
    }

    public b_2(Context context, View animateView) {
        super(context);
        this.animateView = animateView;
        this.widthScale = 1f;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        getWindow().setGravity(Gravity.BOTTOM);
    }
}
