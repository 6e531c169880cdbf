/*
 * Checks two widgets in isolation. For ActionDividerDecoration, offsets asks a decoration with
 * spacing 10 for one unattached view's offsets under each layout manager. A second test lays out a
 * three-column grid, records every rectangle onDraw paints, and compares them with each cell's
 * edges. For RiseNumberTextView, the main looper is idled past the animation so the final text and
 * the count of end callbacks can be asserted.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.health.ui.gout.adapter.ActionDividerDecoration;
import com.zennorix.health.ui.gout.widget.risenumber.RiseNumberTextView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the gout screens rest on: the divider's spacing per layout and the rising number's end value and format. */
@RunWith(RobolectricTestRunner.class)
public class GoutWidgetRulesTest {

    private static Rect offsets(RecyclerView.LayoutManager manager) {
        RecyclerView list = new RecyclerView(GoutTests.caller());
        list.setLayoutManager(manager);
        Rect out = new Rect();
        // A bare View and a fresh State are passed in, and the offsets are read back from out.
        new ActionDividerDecoration(10).getItemOffsets(out, new View(list.getContext()), list, new RecyclerView.State());
        return out;
    }

    @Test
    public void dividerSpacesGridsOnAllSidesAndListsAlongTheirDirection() {
        // Both grid kinds get 10 on every side.
        assertEquals(new Rect(10, 10, 10, 10), offsets(new GridLayoutManager(GoutTests.caller(), 3)));
        assertEquals(new Rect(10, 10, 10, 10), offsets(new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)));
        // Horizontal lists are spaced left and right only, and vertical ones top and bottom only.
        assertEquals(new Rect(10, 0, 10, 0), offsets(new LinearLayoutManager(GoutTests.caller(), LinearLayoutManager.HORIZONTAL, false)));
        assertEquals(new Rect(0, 10, 0, 10), offsets(new LinearLayoutManager(GoutTests.caller())));
    }

    @Test
    public void simpleGridDrawsTheInnerLinesEachUnderOrBesideItsOwnCell() {
        RecyclerView list = new RecyclerView(GoutTests.caller());
        list.setLayoutManager(new GridLayoutManager(list.getContext(), 3));
        // This constructor also takes a colour, which is the one the drawing test needs.
        ActionDividerDecoration divider = new ActionDividerDecoration(10, Color.GRAY);
        list.addItemDecoration(divider);
        list.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int type) {
                View cell = new View(parent.getContext());
                cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
                return new RecyclerView.ViewHolder(cell) { };
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            }

            @Override
            public int getItemCount() {
                return 8; // the last row holds two
            }
        });
        // 360 wide across three columns gives 120 per column, and 8 items 50 tall make three rows
        // within 400, so every cell is laid out as a child.
        list.measure(View.MeasureSpec.makeMeasureSpec(360, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 360, 400);
        final List<String> under = new ArrayList<>(), beside = new ArrayList<>();
        // This canvas draws nothing. Each rectangle wider than tall is kept as a line under a
        // cell, any other as a line beside one, recorded as left,top,right.
        Canvas canvas = new Canvas() {
            @Override
            public void drawRect(float left, float top, float right, float bottom, Paint paint) {
                (right - left > bottom - top ? under : beside).add((int) left + "," + (int) top + "," + (int) right);
            }
        };
        // onDraw is called directly, so only this decoration's rectangles reach the canvas.
        divider.onDraw(canvas, list, new RecyclerView.State());
        List<String> cellsUnder = new ArrayList<>(), cellsBeside = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            View cell = list.getChildAt(i);
            // Only the first six cells, the two rows with a row below them, expect a line
            // underneath. It runs from 10 left of the cell to 10 right of it at the cell's bottom,
            // so a cell with left 10, right 110 and bottom 60 expects 0,60,120.
            if (i < 6) cellsUnder.add((cell.getLeft() - 10) + "," + cell.getBottom() + "," + (cell.getRight() + 10));
            // Cells in the last column, positions 2 and 5, get no line beside them. The others
            // expect one at their right edge, including both cells of the short last row.
            if (i % 3 != 2) cellsBeside.add(String.valueOf(cell.getRight()));
        }
        assertEquals(cellsUnder, under);
        List<String> besideAt = new ArrayList<>();
        // Only each vertical line's left edge is compared, in drawing order.
        for (String line : beside) besideAt.add(line.split(",")[0]);
        assertEquals(cellsBeside, besideAt);
    }

    @Test
    public void risingNumberEndsOnTheTargetInItsFormat() {
        RiseNumberTextView number = new RiseNumberTextView(GoutTests.caller());
        final int[] ends = {0};
        number.setOnEnd(new RiseNumberTextView.OnEndListener() {
            @Override
            public void onEnd() {
                ends[0]++;
            }
        });
        // The int target runs for 800 ms. Idling 1000 ms goes past that, so the final frame and
        // onEnd have both run.
        number.withInt(12345).withDuration(800);
        number.start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("12345", number.getText().toString());
        assertEquals(1, ends[0]);

        // With whole numbers shown, the float target 24.6 must end as 25.
        number.showWholeNumbers();
        number.withFloat(24.6f).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("25", number.getText().toString());
        // With one decimal shown, the float target 24.2 must end as 24.2.
        number.showOneDecimal();
        number.withFloat(24.2f).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertEquals("24.2", number.getText().toString());
        // onEnd fires once per start: three starts give three calls.
        assertEquals(3, ends[0]);
    }

    @Test
    public void risingNumberMadeInCodeShowsOneDecimal() {
        RiseNumberTextView number = new RiseNumberTextView(GoutTests.caller());
        // With no format call made first, a float target set in code comes out with one decimal
        // after 1100 ms of idling.
        number.withFloat(6.5f).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertEquals("6.5", number.getText().toString());
    }
}
