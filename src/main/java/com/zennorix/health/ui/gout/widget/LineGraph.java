/*
 * setPoints stores the list and asks for a redraw. onDraw finds the lowest and highest values,
 * maps each point to an evenly spaced x and a y scaled between them, and joins the points into one
 * path.
 */
package com.zennorix.health.ui.gout.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Draws recent values as a line across the view, the lowest value at the bottom and the highest at
 * the top.
 */
public class LineGraph extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<Float> points;

    public LineGraph(Context context) {
        this(context, null);
    }

    public LineGraph(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3f);
        paint.setColor(Color.parseColor("#0e85cc"));
    }

    public void setPoints(List<Float> points) {
        this.points = points;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // At least two points are needed, since one point would give a zero divisor in the x
        // spacing.
        if (points == null || points.size() < 2) {
            return;
        }
        float min = points.get(0);
        float max = points.get(0);
        for (Float p : points) {
            min = Math.min(min, p);
            max = Math.max(max, p);
        }
        // Padding by the stroke width keeps the line's thickness inside the view at the edges.
        float pad = paint.getStrokeWidth();
        float width = getWidth() - 2 * pad;
        float height = getHeight() - 2 * pad;
        // When every value is equal the range falls back to 1, so all points sit at min and the
        // line runs along the bottom.
        float range = max > min ? max - min : 1f;
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            // Example: 3 points over an inner width of 300 sit at 0, 150 and 300 past pad.
            float x = pad + width * i / (points.size() - 1);
            // y is flipped because canvas y grows downward: with min 2 and max 6, a value of 4
            // lands halfway up.
            float y = pad + height - height * (points.get(i) - min) / range;
            if (i == 0) {
                path.moveTo(x, y);
            } else {
                path.lineTo(x, y);
            }
        }
        canvas.drawPath(path, paint);
    }
}
