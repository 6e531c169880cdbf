/*
 * setProgress only stores a target. Nothing is redrawn until refresh copies it into shownProgress
 * at once, or animateProgress moves shownProgress towards it; onDraw always draws shownProgress.
 * The track is drawn before the progress arc, so the coloured arc lies on top. Both paints share a
 * 12-pixel stroke, which onDraw relies on to inset the ring.
 */
package com.zennorix.health.ui.gout.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A ring that fills clockwise from the top by a progress between 0 and 1, over a grey track when
 * setHasDg(true).
 */
public class CircleProgressView extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();

    private boolean hasDg;
    private float progress;
    /**
     * The fraction onDraw actually draws; it lags progress until refresh or an animation frame
     * sets it.
     */
    private float shownProgress;

    public CircleProgressView(Context context) {
        this(context, null);
    }

    public CircleProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setStyle(Paint.Style.STROKE);
        trackPaint.setStrokeWidth(12f);
        trackPaint.setColor(Color.LTGRAY);
        progressPaint.setStyle(Paint.Style.STROKE);
        progressPaint.setStrokeWidth(12f);
        progressPaint.setColor(Color.parseColor("#0e85cc"));
    }

    public void setHasDg(boolean hasDg) {
        this.hasDg = hasDg;
    }

    /**
     * Call refresh or animateProgress afterwards, since this alone does not redraw.
     */
    public void setProgress(float progress) {
        this.progress = progress;
    }

    /**
     * Draws the ring at its progress at once.
     */
    public void refresh() {
        shownProgress = progress;
        invalidate();
    }

    /**
     * Fills the ring from empty to its progress.
     */
    public void animateProgress() {
        // Every call starts from 0, not from what is shown, so the ring empties and refills even
        // when the progress is unchanged.
        ValueAnimator animator = ValueAnimator.ofFloat(0f, progress);
        animator.setDuration(800L);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                shownProgress = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The oval is inset by half the stroke so the stroke's outer edge stays inside the view.
        // Its side is the smaller of width and height, so the ring stays round in the top-left
        // square.
        float half = progressPaint.getStrokeWidth() / 2;
        float size = Math.min(getWidth(), getHeight());
        oval.set(half, half, size - half, size - half);
        if (hasDg) {
            canvas.drawArc(oval, 0, 360, false, trackPaint);
        }
        // Angle -90 is twelve o'clock and the sweep grows clockwise: a shownProgress of 0.25
        // sweeps 90 degrees, ending at three o'clock.
        canvas.drawArc(oval, -90, 360 * shownProgress, false, progressPaint);
    }
}
