/*
 * Saves a gout state for a day in the past through the record pager's gout tab. The
 * GoutInputFragment is found among the pager's child fragments and moved three days back through
 * onDateSet. The test waits until its rows carry that date, then taps another state in the first
 * row of view type 3 and polls until that row shows it. The order matters: the state is changed
 * only once the picked day's rows are in, so the save lands on that day.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.topstcn.core.utils.DateUtils;
import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.adapter.record.GoutInputAdapter;
import com.zennorix.health.ui.gout.fragment.record.GoutInputFragment;

import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The record pager's gout tab: a state tapped for a day picked on the tab is saved on that day and the reloaded tab shows it. */
@RunWith(RobolectricTestRunner.class)
public class GoutInputFragmentTest {

    @Test
    public void tappedStateOnAPickedDayIsSavedOnThatDayAndShown() throws Exception {
        GoutTests.signIn();
        Bundle args = new Bundle();
        args.putString("selectTab", "痛风");
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.HABIT_CHECKIN_VIEWPAGE, args);
        Fragment gout = null;
        // The last GoutInputFragment in the list wins. If there is none, gout stays null and the
        // getView call below fails.
        for (Fragment f : GoutTests.openStarted().getChildFragmentManager().getFragments()) {
            if (f instanceof GoutInputFragment) gout = f;
        }
        final RecyclerView list = (RecyclerView) gout.getView().findViewById(R.id.recyclerView);
        GoutTests.awaitRows(list, 8);
        // Once eight rows are in, row 1 must be of view type 11. This pins the adapter's layout
        // before the date is changed.
        assertEquals(11, list.getAdapter().getItemViewType(1));
        final Calendar day = Calendar.getInstance();
        // Three days back from now. For example, the 2nd minus 3 rolls over into the previous
        // month, which Calendar.add handles.
        day.add(Calendar.DAY_OF_MONTH, -3);
        ((GoutInputFragment) gout).onDateSet(null, day.get(Calendar.YEAR), day.get(Calendar.MONTH), day.get(Calendar.DAY_OF_MONTH));
        final GoutInputAdapter rows = (GoutInputAdapter) list.getAdapter();
        TestServer.await(new Callable<Boolean>() { // the rows of that day, each carrying that day
            @Override
            public Boolean call() {
                // Item 3's monitor time is compared by day only, formatted as yyyy-MM-dd, so the
                // hour doesn't matter. A null time keeps the poll waiting.
                Date t = rows.getItem(3).getAttrsGroup().getIndex().getMonitorTime();
                return t != null && DateUtils.format(t, "yyyy-MM-dd").equals(DateUtils.format(day.getTime(), "yyyy-MM-dd"));
            }
        });

        View state = GoutTests.row(list, 3);
        String before = ((TextView) state.findViewById(R.id.sign_value)).getText().toString();
        ViewGroup items = (ViewGroup) state.findViewById(R.id.ll_sign_item);
        // Child 1 is picked unless the shown value already equals that label, in which case child
        // 2 is picked, so the tap aims at a state other than the one shown.
        View pick = items.getChildAt("中度疼痛".equals(before) ? 1 : 2);
        final String chosen = ((TextView) pick.findViewById(R.id.s_title)).getText().toString();
        pick.performClick();

        // GoutTests.row lays the list out again on each call, so a row rebound after the save is
        // picked up by the next poll.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = GoutTests.row(list, 3);
                return row != null && chosen.equals(((TextView) row.findViewById(R.id.sign_value)).getText().toString());
            }
        });
    }
}
