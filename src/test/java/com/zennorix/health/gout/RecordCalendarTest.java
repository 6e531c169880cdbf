/*
 * Saves gout records straight through HealthApi, then opens the record pager on its 日历 tab and
 * polls the CalendarFragment's day panel until the saved values appear. The first test saves a
 * state, medicines, a remark and a habit in one JSON array and checks each panel field. The second
 * saves a dated state whose icon part is empty, then selects that day by hand. Each save is
 * awaited before the pager opens, so the page's first load already finds it.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.record.CalendarFragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The record pager's calendar tab: the day panel shows the day's gout state, medicines, remark and habits. */
@RunWith(RobolectricTestRunner.class)
public class RecordCalendarTest {

    @Test
    public void dayPanelShowsTheDaysRecords() throws Exception {
        GoutTests.signIn();
        // nanoTime makes the remark unique on each run, so text left by an earlier save cannot
        // satisfy the wait.
        final String remark = "今天走了很多路 " + System.nanoTime();
        final Result[] saved = new Result[1];
        // Each entry gives an indexId, or an indexCode, with a value v. The medicines are one
        // comma-separated string. The records are saved for the signed-in uid.
        HealthApi.saveGoutJson("[{\"indexId\":1,\"v\":\"重度疼痛\"},{\"indexId\":3,\"v\":\"别嘌醇,秋水仙碱\"},{\"indexId\":5,\"v\":\"" + remark
                + "\"},{\"indexCode\":\"bad_bs\",\"v\":\"1\"}]", AppContext.getInstance().getLoginUid(), new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result r) {
                saved[0] = r;
            }
        });
        // Waits for the save's reply so that the pager loads after the records exist.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return saved[0] != null;
            }
        });

        Bundle args = new Bundle();
        args.putString("selectTab", "日历");
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.HABIT_CHECKIN_VIEWPAGE, args);
        Fragment calendar = null;
        for (Fragment f : GoutTests.openStarted().getChildFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) calendar = f;
        }
        final View panel = calendar.getView();
        // The remark is the field waited on. Once it shows, the panel has been bound, and the
        // other fields are read without waiting.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return remark.equals(((TextView) panel.findViewById(R.id.tv_desc)).getText().toString());
            }
        });
        assertEquals("重度疼痛", ((TextView) panel.findViewById(R.id.sign_value)).getText().toString());
        // Both tag groups are visible because the saved day has medicines and a habit.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tg_medicine_tag).getVisibility());
        assertEquals(View.VISIBLE, panel.findViewById(R.id.tg_log_tag).getVisibility());
    }

    @Test
    public void dayPanelShowsAStateWhoseIconIsEmpty() throws Exception {
        GoutTests.signIn();
        // The state text comes before the bar and the icon part after it is empty. The panel must
        // still show 未发作 without the bar.
        TestServer.call(cb -> HealthApi.saveGoutJson("[{\"indexId\":1,\"v\":\"未发作|\",\"t\":\"2021-03-08\"}]",
                AppContext.getInstance().getLoginUid(), cb));
        Bundle args = new Bundle();
        args.putString("selectTab", "日历");
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.HABIT_CHECKIN_VIEWPAGE, args);
        CalendarFragment calendar = null;
        for (Fragment f : GoutTests.openStarted().getChildFragmentManager().getFragments()) {
            if (f instanceof CalendarFragment) calendar = (CalendarFragment) f;
        }
        TestServer.awaitReplies();
        // Selects the record's t day. CalendarDay months count from zero, so month 2 is the third
        // month.
        calendar.onDateSelected(null, CalendarDay.from(2021, 2, 8), true);
        final TextView state = (TextView) calendar.getView().findViewById(R.id.sign_value);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "未发作".equals(state.getText().toString());
            }
        });
    }
}
