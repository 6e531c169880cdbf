package com.ldf.calendar.a;

import android.graphics.Canvas;

import com.ldf.calendar.model.Day;

/**
 * Stand-in for the ldf calendar's IDayRenderer (com.ldf.calendar.interf.IDayRenderer), under the
 * obfuscated names its callers use: draws one day cell.
 */
public interface a_2 {

    /** refreshContent(): updates the cell's views for its day. */
    void a();

    /** copy(): a new renderer of the same kind, for another month page. */
    a_2 b();

    /** drawDay: draws the given day into the canvas at its cell. */
    void a(Canvas canvas, Day day, int cellWidth, int cellHeight);
}
