package com.ldf.calendar.interf;

import android.graphics.Canvas;

import com.ldf.calendar.view.Day;

/**
 * Stand-in for the ldf calendar's IDayRenderer: draws one day cell.
 */
public interface IDayRenderer {

    /** Updates the cell's views for its day. */
    void refreshContent();

    /** A new renderer of the same kind, for another month page. */
    IDayRenderer copy();

    /** Draws the given day into the canvas at its cell. */
    void drawDay(Canvas canvas, Day day, int cellWidth, int cellHeight);
}
