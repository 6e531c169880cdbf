package com.github.vipulasri.timelineview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for TimelineView (com.github.vipulasri.timelineview): a timeline column, a round marker at
 * the top (below the top padding) and a line running down from it to the bottom.
 */
public class TimelineView extends View {

    private final Paint markerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TimelineView(Context context) {
        this(context, null);
    }

    /**
     * The attributes are passed only to View, so no custom XML attribute is read and the marker,
     * line colour and sizes stay fixed. The library's TimelineView takes these from its own
     * attributes.
     */
    public TimelineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        markerPaint.setColor(Color.parseColor("#0e85cc"));
        linePaint.setColor(Color.LTGRAY);
        linePaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float radius = Math.min(getWidth(), 12 * getResources().getDisplayMetrics().density) / 2f;
        float cy = getPaddingTop() + radius;
        canvas.drawLine(cx, cy, cx, getHeight(), linePaint);
        canvas.drawCircle(cx, cy, radius, markerPaint);
    }
}
