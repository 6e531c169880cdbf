package com.orzangleli.radar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Stand-in for XRadarView, under the library's own names: a radar chart
 * with one axis per title. It draws the web (circles, or polygons when enabled), the axes, the
 * titles around the web and the data area through each axis at its percent (0 to 1), with a dot in
 * that point's colour. A tap on a title calls the title click listener with the title's index.
 */
public class XRadarView extends View {

    public interface OnTitleClickListener {
        void onTitleClick(XRadarView view, int position, int touchX, int touchY, Rect titleRect);
    }

    private static final int LAYERS = 5;

    private CharSequence[] titles = new CharSequence[0];
    private double[] percents = new double[0];
    private int[] colors = new int[0];
    private int titleColor = Color.WHITE;
    private int titleSize = 30;
    private boolean enabledPolygon = true;
    private OnTitleClickListener titleClickListener;
    private Rect[] titleRects = new Rect[0];
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint areaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final TextPaint titlePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);

    public XRadarView(Context context) {
        this(context, null);
    }

    public XRadarView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XRadarView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(0x80FFFFFF);
        areaPaint.setStyle(Paint.Style.FILL);
        areaPaint.setColor(0x60FFFFFF);
    }

    public void setColors(int[] colors) {
        this.colors = colors;
        invalidate();
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
        invalidate();
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
        invalidate();
    }

    public void setEnabledPolygon(boolean enabledPolygon) {
        this.enabledPolygon = enabledPolygon;
        invalidate();
    }

    public void setTitles(CharSequence[] titles) {
        this.titles = titles;
        invalidate();
    }

    public void setPercents(double[] percents) {
        this.percents = percents;
        invalidate();
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {
        this.titleClickListener = listener;
    }

    private float angle(int i, int count) {
        return (float) (-Math.PI / 2 + 2 * Math.PI * i / count);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = titles.length;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f - titleSize * 2;
        titleRects = new Rect[count];
        if (count < 3 || radius <= 0) {
            return;
        }
        for (int layer = 1; layer <= LAYERS; layer++) {
            float r = radius * layer / LAYERS;
            if (enabledPolygon) {
                Path web = new Path();
                for (int i = 0; i < count; i++) {
                    float x = cx + (float) Math.cos(angle(i, count)) * r;
                    float y = cy + (float) Math.sin(angle(i, count)) * r;
                    if (i == 0) web.moveTo(x, y); else web.lineTo(x, y);
                }
                web.close();
                canvas.drawPath(web, linePaint);
            } else {
                canvas.drawCircle(cx, cy, r, linePaint);
            }
        }
        Path area = new Path();
        titlePaint.setColor(titleColor);
        titlePaint.setTextSize(titleSize);
        for (int i = 0; i < count; i++) {
            float cos = (float) Math.cos(angle(i, count));
            float sin = (float) Math.sin(angle(i, count));
            canvas.drawLine(cx, cy, cx + cos * radius, cy + sin * radius, linePaint);
            double percent = i < percents.length ? Math.max(0, Math.min(1, percents[i])) : 0;
            float px = cx + cos * radius * (float) percent;
            float py = cy + sin * radius * (float) percent;
            if (i == 0) area.moveTo(px, py); else area.lineTo(px, py);
            dotPaint.setColor(i < colors.length ? colors[i] : Color.WHITE);
            canvas.drawCircle(px, py, 6, dotPaint);

            String title = titles[i].toString();
            int width = (int) titlePaint.measureText(title);
            int tx = (int) (cx + cos * (radius + titleSize) - width / 2f);
            int ty = (int) (cy + sin * (radius + titleSize) + titleSize / 2f);
            titleRects[i] = new Rect(tx, ty - titleSize, tx + width, ty);
            canvas.drawText(titles[i], 0, titles[i].length(), tx, ty, titlePaint);
        }
        area.close();
        canvas.drawPath(area, areaPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            return true;
        }
        if (event.getAction() == MotionEvent.ACTION_UP && titleClickListener != null) {
            int x = (int) event.getX();
            int y = (int) event.getY();
            for (int i = 0; i < titleRects.length; i++) {
                if (titleRects[i] != null && titleRects[i].contains(x, y)) {
                    titleClickListener.onTitleClick(this, i, x, y, titleRects[i]);
                    performClick();
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }
}
