/*
 * Checks how CalendarDayView draws one day from the calendar library's static mark data. Each test
 * day's DayStatus is put into the map given to Utils.setMarkData, drawDay is called on a 100 by
 * 100 canvas, and the cell's child views are read back. The four status texts each pick one
 * background drawable with white date text. A day with data but a null status shows the maker dot
 * instead, a next-month day shows neither and grey text, and a day missing from the map shows only
 * its number.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.ldf.calendar.component.State;
import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.DayStatus;
import com.ldf.calendar.view.Day;
import com.zennorix.gout.R;
import com.zennorix.health.ui.gout.calendar.CalendarDayView;

import java.util.HashMap;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The history calendar's day cell: a day's gout status picks its background, data without status shows the dot. */
@RunWith(RobolectricTestRunner.class)
public class CalendarDayViewTest {

    /**
     * One cell is reused by every draw, so each check reads the state left by the latest drawDay.
     */
    private CalendarDayView cell;
    private final Canvas canvas = new Canvas(Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888));

    /**
     * hasData is true for every entry, so only the status text tells the cases apart.
     */
    private static DayStatus status(String text) {
        DayStatus s = new DayStatus();
        s.setHasData(true);
        s.setStatus(text);
        return s;
    }

    private View draw(int day, State state, int viewId) {
        cell.drawDay(canvas, new Day(state, new CalendarDate(2020, 3, day), 0, 0), 100, 100);
        return cell.findViewById(viewId);
    }

    @Test
    public void statusTextPicksTheBackgroundAndDataWithoutStatusShowsTheDot() {
        cell = new CalendarDayView(GoutTests.caller(), R.layout.fragment_gout_history_day);
        HashMap<String, Object> map = new HashMap<>();
        // Keys use the unpadded year-month-day form of March 2020, matching the dates draw()
        // builds.
        map.put("2020-3-1", status("未发作"));
        map.put("2020-3-2", status("轻度疼痛"));
        map.put("2020-3-3", status("中度疼痛"));
        map.put("2020-3-4", status("重度疼痛"));
        map.put("2020-3-5", status(null));
        com.ldf.calendar.Utils.setMarkData(map);

        int[] backgrounds = {R.drawable.date_gout_status_ok_background, R.drawable.date_gout_status_light_background,
                R.drawable.date_gout_status_medium_background, R.drawable.date_gout_status_hevay_background};
        // Day n is checked against backgrounds[n - 1], the same order as the status texts above.
        for (int day = 1; day <= 4; day++) {
            View status = draw(day, State.CURRENT_MONTH, R.id.status_background);
            assertEquals(View.VISIBLE, status.getVisibility());
            assertEquals(backgrounds[day - 1], shadowOf(status.getBackground()).getCreatedFromResId());
            assertEquals(View.GONE, cell.findViewById(R.id.maker).getVisibility());
            assertEquals(Color.WHITE, ((TextView) cell.findViewById(R.id.date)).getCurrentTextColor());
        }

        assertEquals(View.VISIBLE, draw(5, State.CURRENT_MONTH, R.id.maker).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.status_background).getVisibility());

        // Day 2 has a status, yet drawn as a NEXT_MONTH day it gets no background and no dot.
        assertEquals(View.GONE, draw(2, State.NEXT_MONTH, R.id.status_background).getVisibility());
        assertEquals(View.GONE, cell.findViewById(R.id.maker).getVisibility());
        assertEquals(Color.parseColor("#d5d5d5"), ((TextView) cell.findViewById(R.id.date)).getCurrentTextColor());

        assertEquals(View.GONE, draw(9, State.CURRENT_MONTH, R.id.status_background).getVisibility());
        assertEquals("9", ((TextView) cell.findViewById(R.id.date)).getText().toString());
    }
}
