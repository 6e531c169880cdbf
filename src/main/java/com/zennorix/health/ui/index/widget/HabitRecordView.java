/*
 * setRates stores both lists and redraws. onDraw splits the height into two equal rows and draws
 * each list in its own row and colour. Each row spaces its bars over the full width on its own, so
 * the two lists need not have the same length.
 */
package com.zennorix.health.ui.index.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.List;

/**
 * Draws two rows of bars, one bar per day: the first rates in the upper row, the second in the
 * lower row. A rate of 1 fills its bar's height.
 */
public class HabitRecordView extends View {

    private final Paint paint1 = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paint2 = new Paint(Paint.ANTI_ALIAS_FLAG);

    private List<Float> rates1;
    private List<Float> rates2;

    public HabitRecordView(Context context) {
        this(context, null);
    }

    public HabitRecordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint1.setColor(Color.parseColor("#3cb371"));
        paint2.setColor(Color.parseColor("#f25a5a"));
    }

    public void setRates(List<Float> rates1, List<Float> rates2) {
        this.rates1 = rates1;
        this.rates2 = rates2;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float rowHeight = getHeight() / 2f;
        drawRow(canvas, rates1, 0, rowHeight, paint1);
        drawRow(canvas, rates2, rowHeight, rowHeight, paint2);
    }

    private void drawRow(Canvas canvas, List<Float> rates, float top, float rowHeight, Paint paint) {
        if (rates == null || rates.isEmpty()) {
            return;
        }
        // Each rate gets an equal slot and its bar takes the middle half of it: 4 rates over 400
        // pixels give 100-pixel slots, with the first bar spanning 25 to 75.
        float slot = (float) getWidth() / rates.size();
        for (int i = 0; i < rates.size(); i++) {
            // Rates above 1 are capped at a full row, and bars grow up from the row's bottom edge.
            float barHeight = rowHeight * Math.min(1f, rates.get(i));
            canvas.drawRect(slot * i + slot / 4, top + rowHeight - barHeight,
                    slot * (i + 1) - slot / 4, top + rowHeight, paint);
        }
    }
}
