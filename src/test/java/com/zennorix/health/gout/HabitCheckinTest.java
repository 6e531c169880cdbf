/*
 * Ticks a habit and checks that the change survives a reload. The check-in pager is opened with no
 * tab argument and its HabitCheckinFragment is taken. The test reads the first row of view type 2
 * for its tick and day count, taps the tick, and polls until the row shows the opposite tick with
 * the count moved by one.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.record.HabitCheckinFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Habit check-in: a habit ticked is saved and comes back ticked with one more day counted. */
@RunWith(RobolectricTestRunner.class)
public class HabitCheckinTest {

    /**
     * Keeps only the digits of the description and parses them, so a text containing 12 gives 12.
     * A text with no digits throws NumberFormatException.
     */
    private static int days(View row) {
        return Integer.parseInt(((TextView) row.findViewById(R.id.tv_desc)).getText().toString().replaceAll("\\D", ""));
    }

    @Test
    public void tickedHabitIsSavedAndCountedAfterTheReload() throws Exception {
        GoutTests.signIn();
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.HABIT_CHECKIN_VIEWPAGE);
        Fragment habits = null;
        // The last HabitCheckinFragment found wins. If there is none, habits stays null and the
        // getView call below fails.
        for (Fragment f : GoutTests.openStarted().getChildFragmentManager().getFragments()) {
            if (f instanceof HabitCheckinFragment) habits = f;
        }
        final RecyclerView list = (RecyclerView) habits.getView().findViewById(R.id.recyclerView);
        GoutTests.awaitRows(list, 8);
        View row = GoutTests.row(list, 2);
        // The first row of view type 2 must be the habit with exactly this name.
        assertEquals("喝水2000毫升", ((TextView) row.findViewById(R.id.tv_name)).getText().toString());
        // The starting tick is recorded so the test works either way. A ticked habit expects the
        // count to drop by one, and an unticked one expects it to rise by one.
        final boolean ticked = row.findViewById(R.id.tv_checked).isSelected();
        final int before = days(row);
        row.findViewById(R.id.tv_checked).performClick();

        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View again = GoutTests.row(list, 2);
                // The row is fetched and laid out again on every poll, so the view checked is the
                // one bound after the save.
                return again.findViewById(R.id.tv_checked).isSelected() != ticked && days(again) == before + (ticked ? -1 : 1);
            }
        });
    }
}
