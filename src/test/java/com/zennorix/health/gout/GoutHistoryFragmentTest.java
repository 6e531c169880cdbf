/*
 * Drives the history page end to end. It signs in, opens the guide page through AppRouter, clicks
 * its history link, and picks a different state in the first row of view type 3. It then polls
 * until that row and the calendar's stored day status for today both show the chosen title.
 */
package com.zennorix.health.gout;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ldf.calendar.model.CalendarDate;
import com.ldf.calendar.model.DayStatus;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.GoutHistoryFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The gout history calendar: a state saved on the chosen day comes back in the list and as that day's mark. */
@RunWith(RobolectricTestRunner.class)
public class GoutHistoryFragmentTest {

    @Test
    public void stateSavedInHistoryMarksTheDayInTheCalendar() throws Exception {
        GoutTests.signIn();
        AppRouter.openGuideTypeLink(GoutTests.caller(), "痛风", "gout", "gout");
        // The guide page's activity is built first. Clicking its history view starts another
        // activity, and the next openStarted call builds that one.
        GoutTests.openStarted().getView().findViewById(R.id.tv_history).performClick();
        GoutHistoryFragment history = (GoutHistoryFragment) GoutTests.openStarted();
        final RecyclerView list = (RecyclerView) history.getView().findViewById(R.id.recyclerView);
        // Six rows must be in before the first row of view type 3 is looked up, or row could
        // return null.
        GoutTests.awaitRows(list, 6);

        View state = GoutTests.row(list, 3);
        String before = ((TextView) state.findViewById(R.id.sign_value)).getText().toString();
        ViewGroup items = (ViewGroup) state.findViewById(R.id.ll_sign_item);
        // Child 2 is picked unless the shown value already equals that label, in which case child
        // 3 is picked. This way the tap aims at a state other than the one shown, and the wait
        // below can't pass on the old value.
        View pick = items.getChildAt("重度疼痛".equals(before) ? 2 : 3);
        final String chosen = ((TextView) pick.findViewById(R.id.s_title)).getText().toString();
        pick.performClick();

        // Today is taken from a new CalendarDate, and its toString is the key the day-status map
        // is read with below.
        final String today = new CalendarDate().toString();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = GoutTests.row(list, 3);
                // The map is loaded again on every poll, so a status stored after the click is
                // seen.
                Object mark = com.ldf.calendar.Utils.loadDayStatusData().get(today);
                return row != null && chosen.equals(((TextView) row.findViewById(R.id.sign_value)).getText().toString())
                        && mark instanceof DayStatus && chosen.equals(((DayStatus) mark).getStatus());
            }
        });
    }
}
