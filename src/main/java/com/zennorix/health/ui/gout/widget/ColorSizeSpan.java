/*
 * The size is a raw pixel value passed to setTextSize, so callers convert from sp or dp
 * themselves.
 */
package com.zennorix.health.ui.gout.widget;

import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

/**
 * Gives the text it covers one colour and one size in pixels.
 */
public class ColorSizeSpan extends MetricAffectingSpan {

    private final int color;
    private final int size;

    public ColorSizeSpan(int color, int size) {
        this.color = color;
        this.size = size;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(color);
        tp.setTextSize(size);
    }

    /**
     * Measuring needs only the size, since the colour does not change layout.
     */
    @Override
    public void updateMeasureState(TextPaint tp) {
        tp.setTextSize(size);
    }
}
