/*
 * Adds nothing to AppCompatTextView; the two constructors let it be created in code or inflated
 * from a layout.
 */
package com.zennorix.health.ui.gout.widget;

import android.content.Context;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

/**
 * A text view that shows a card's figure.
 */
public class NumberView extends AppCompatTextView {

    public NumberView(Context context) {
        super(context);
    }

    public NumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
