package com.ldf.calendar.view;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.ldf.calendar.a.a_2;
import com.ldf.calendar.model.Day;

/**
 * Stand-in for the ldf calendar's DayView, under the obfuscated names its callers use: a day cell
 * made from a layout; the subclass fills its views for day a in a() (refreshContent) and calls
 * super.a(), which lays the cell out at its size before it is drawn into the month grid.
 */
public abstract class b_2 extends RelativeLayout implements a_2 {

    /** The day drawn. */
    protected Day a;
    /** The context. */
    protected Context b;
    /** The layout resource of the cell. */
    protected int c;

    private int cellWidth;
    private int cellHeight;

    public b_2(Context context, int layoutResource) {
        super(context);
        this.b = context;
        this.c = layoutResource;
        LayoutInflater.from(context).inflate(layoutResource, this);
    }

    /** refreshContent(): lays the cell out at its size. */
    @Override
    public void a() {
        measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY));
        layout(0, 0, cellWidth, cellHeight);
    }

    /** drawDay: draws this cell for the given day at its row and column. */
    @Override
    public void a(Canvas canvas, Day day, int cellWidth, int cellHeight) {
        this.a = day;
        this.cellWidth = cellWidth;
        this.cellHeight = cellHeight;
        a();
        canvas.save();
        canvas.translate(day.getPosCol() * cellWidth, day.getPosRow() * cellHeight);
        draw(canvas);
        canvas.restore();
    }
}
