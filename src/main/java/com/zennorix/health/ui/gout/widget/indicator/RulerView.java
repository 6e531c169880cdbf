/*
 * setValue sets the range, the current value and the tick size, then calls the listener once with
 * the starting value. onTouchEvent turns horizontal drag distance into whole ticks. onDraw lays
 * out ticks around the fixed centre line from the current value, with lineSpace a fixed 10 dp
 * between ticks.
 */
package com.zennorix.health.ui.gout.widget.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal ruler with the selected value under the centre line. Every lineDivider-th tick is a
 * long one, and perValue is the value from one long tick to the next. Dragging it sideways moves
 * the value tick by tick between its minimum and maximum and tells the listener, as setting it does.
 */
public class RulerView extends View {

    public interface OnValueChangeListener {
        void onValueChange(float value);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float lineSpace;

    private float minValue;
    private float maxValue;
    private float value;
    private float step = 1f;
    private int lineDivider = 10;
    private OnValueChangeListener listener;
    private float lastX;

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.GRAY);
        paint.setStrokeWidth(2f);
        lineSpace = 10 * getResources().getDisplayMetrics().density;
    }

    public void setValue(float minValue, float maxValue, float value, float perValue, int lineDivider,
                         OnValueChangeListener listener) {
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.value = value;
        this.lineDivider = lineDivider;
        // step is the value of one tick: perValue 1 with lineDivider 10 gives 0.1. lineDivider
        // must be above zero, since it divides here and is the modulus in onDraw.
        this.step = perValue / lineDivider;
        this.listener = listener;
        invalidate();
        if (listener != null) {
            listener.onValueChange(value);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                // Claiming the down event is what makes the moves that follow come to this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging left gives positive ticks and raises the value. The cast drops part
                // ticks, and lastX moves only by whole ticks so the rest carries over: with
                // lineSpace 30, a 70-pixel drag left gives 2 ticks and leaves 10 pixels for the
                // next move.
                int ticks = (int) ((lastX - event.getX()) / lineSpace);
                if (ticks != 0) {
                    lastX -= ticks * lineSpace;
                    // The value is clamped to its range; at a bound, further dragging changes
                    // nothing and the listener is not called.
                    float newValue = Math.max(minValue, Math.min(maxValue, value + ticks * step));
                    if (newValue != value) {
                        value = newValue;
                        invalidate();
                        if (listener != null) {
                            listener.onValueChange(value);
                        }
                    }
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2f;
        int height = getHeight();
        // first and last are the tick offsets from the centre whose values stay within min and
        // max, so no tick is drawn beyond the range.
        int first = (int) Math.ceil((minValue - value) / step);
        int last = (int) Math.floor((maxValue - value) / step);
        // visible is how many tick spaces fit on one side of the centre, plus one so a tick at the
        // edge is not lost.
        int visible = (int) (centre / lineSpace) + 1;
        for (int i = Math.max(first, -visible); i <= Math.min(last, visible); i++) {
            float x = centre + i * lineSpace;
            // index counts steps from minValue, rounded to absorb float error, so long ticks fall
            // every lineDivider steps from the minimum, not from zero.
            int index = Math.round((value + i * step - minValue) / step);
            // Long ticks are half the view's height and short ones a quarter.
            float tick = index % lineDivider == 0 ? height / 2f : height / 4f;
            canvas.drawLine(x, 0, x, tick, paint);
        }
        canvas.drawLine(centre, 0, centre, height, paint);
    }
}
