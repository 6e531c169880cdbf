/*
 * Checks indicator records end to end. enterPresetValue opens an indicator's input page through
 * AppRouter and accepts the dialog's preset values. It returns the page's list so tests can poll a
 * row until the saved value shows. openIndicatorPage opens the indicator pager at a chosen tab and
 * hands back one child fragment, which the tests use to enter values in the calendar and read them
 * back from the line chart. Each wait goes through TestServer.await, and its callables often
 * advance the main looper clock so posted work runs between checks.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.record.IndicatorCalendarFragment;
import com.zennorix.health.ui.gout.fragment.record.IndicatorChartFragment;

import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.topstcn.core.utils.DateUtils;

import java.time.Duration;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;

import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.view.LineChartView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Indicator records: entered in the input dialog, saved, and shown on the indicator page and in its chart. */
@RunWith(RobolectricTestRunner.class)
public class IndicatorTest {

    /** Opens the indicator's input page as the cloud's radar titles do and confirms the input dialog's preset values. */
    private static RecyclerView enterPresetValue(String title, long indexId) throws Exception {
        // The args name the title shown, mark the source as single-page, and give the indexId that
        // the record is saved under.
        Bundle args = new Bundle();
        args.putString("title", title);
        args.putString("source", "single-page");
        args.putLong("indexId", indexId);
        AppRouter.openSimpleNoActionBarPage(GoutTests.caller(), SimpleBackPage.INDICATOR_INPUT, args);
        RecyclerView list = (RecyclerView) GoutTests.openStarted().getView().findViewById(R.id.recyclerView);
        GoutTests.awaitRows(list, 1);
        // The page may open the dialog by itself. Only when none is showing does the test tap the
        // button in row 3, so both paths end with a visible dialog.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog == null || !dialog.isShowing()) {
            GoutTests.row(list, 3).findViewById(R.id.go_indicator_input).performClick();
            dialog = ShadowDialog.getLatestDialog();
        }
        // Idles so the dialog is filled with its preset values before OK is tapped.
        shadowOf(Looper.getMainLooper()).idle();
        // Confirming without editing saves the preset values, which is why each caller knows the
        // exact number to expect.
        dialog.findViewById(R.id.tv_ok).performClick();
        return list;
    }

    @Test
    public void bmiFromWeightAndHeightIsSavedAndShownOnTheIndicatorPage() throws Exception {
        GoutTests.signIn();
        final RecyclerView list = enterPresetValue("BMI", 7L);

        // Polls until row 3 shows 24.2, advancing the clock by 900 ms on each round.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
                return "24.2".equals(((TextView) GoutTests.row(list, 3).findViewById(R.id.tv_number)).getText().toString());
            }
        });
        // Row 4 must also be bound by the time the value has arrived.
        assertTrue(GoutTests.row(list, 4) != null);
    }

    @Test
    public void bloodPressureShownInTheDialogIsSavedWhereItsPageReadsItBack() throws Exception {
        GoutTests.signIn();
        final RecyclerView list = enterPresetValue("血压", 80L);
        // The same dialog is still the latest one after OK. Its two fields show the values saved,
        // and the page then shows the first of them, 100, in row 3.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("100", ((TextView) dialog.findViewById(R.id.tv_tip_value1)).getText().toString());
        assertEquals("70", ((TextView) dialog.findViewById(R.id.tv_tip_value2)).getText().toString());
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
                return "100".equals(((TextView) GoutTests.row(list, 3).findViewById(R.id.tv_number)).getText().toString());
            }
        });
    }

    /**
     * Opens the pager for indexId 50 at tab selpos. It returns the first child fragment of the
     * given class, or null when that tab's fragment is not attached.
     */
    private static Fragment openIndicatorPage(int tab, Class<?> page) throws Exception {
        Bundle args = new Bundle();
        args.putLong("indexId", 50L);
        args.putString("indexType", "criticalNumber");
        args.putInt("selpos", tab);
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.INDICATOR_VIEWPAGE, args);
        for (Fragment f : GoutTests.openStarted().getChildFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f;
        }
        return null;
    }

    @Test
    public void valuesEnteredInTheIndicatorCalendarAreSavedAndDrawnInTheChartOverTheirDates() throws Exception {
        GoutTests.signIn();
        final Fragment calendar = openIndicatorPage(0, IndicatorCalendarFragment.class);
        // The button reads 记录指标 only after the indicator has loaded, so the test waits for that
        // text before tapping it.
        final TextView go = (TextView) calendar.getView().findViewById(R.id.go_indicator_input);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "记录指标".equals(go.getText().toString());
            }
        });
        // The first entry is for the day the calendar starts on, and the preset dialog is accepted
        // as it stands.
        go.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        ((IndicatorCalendarFragment) calendar).onDateSelected(null, CalendarDay.from(2020, 11, 10), true);
        // Selecting another day opens the dialog again for that day, which gives a second saved
        // record.
        shadowOf(Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_ok).performClick();
        // Each save sends one change.index broadcast, so a count of two means both records came
        // back from the server.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                int saved = 0;
                for (Intent i : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
                    if ("com.zennorix.health.action.change.index".equals(i.getAction())) saved++;
                return saved == 2;
            }
        });

        // Tab 1 of the same pager holds the chart fragment.
        final Fragment page = openIndicatorPage(1, IndicatorChartFragment.class);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "空腹血糖".equals(((TextView) page.getView().findViewById(R.id.indicator_name)).getText().toString());
            }
        });
        LineChartView chart = (LineChartView) page.getView().findViewById(R.id.chart);
        // The first line's last point is the latest record, the 5.5 preset value entered today.
        List<PointValue> points = chart.getLineChartData().getLines().get(0).getValues();
        assertEquals(5.5f, points.get(points.size() - 1).getY(), 0.001f);
        List<AxisValue> dates = chart.getLineChartData().getAxisXBottom().getValues();
        // The x axis runs from the day picked above to today. Its first label reading month 12 for
        // CalendarDay month 11 shows that CalendarDay counts months from zero.
        assertEquals("12/10", new String(dates.get(0).getLabelAsChars()));
        assertEquals(DateUtils.format(new Date(), "MM/dd"), new String(dates.get(dates.size() - 1).getLabelAsChars()));
        float max = 0;
        for (PointValue p : points) max = Math.max(max, p.getY());
        // The viewport top is 1.2 times the highest point. With 5.5 as the highest, for example,
        // the top is 6.6.
        assertEquals(max * 1.2f, chart.getMaximumViewport().top, 0.001f);
    }

    @Test
    public void indicatorCalendarTakesNoTitleOrInputFromAnErrorReply() throws Exception {
        GoutTests.signIn();
        Bundle args = new Bundle();
        args.putLong("indexId", 999L); // an indicator the server does not know
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.INDICATOR_VIEWPAGE, args);
        View calendar = null;
        for (Fragment f : GoutTests.openStarted().getChildFragmentManager().getFragments()) {
            if (f instanceof IndicatorCalendarFragment) calendar = f.getView();
        }
        // Waits for the error reply. The title must not begin with null, and the button must open
        // no dialog.
        TestServer.awaitReplies();
        assertFalse(((TextView) calendar.findViewById(R.id.tit_title)).getText().toString().startsWith("null"));
        calendar.findViewById(R.id.go_indicator_input).performClick();
        // Robolectric resets the latest dialog between tests, so null here means this click
        // created none.
        assertNull(ShadowDialog.getLatestDialog());
    }

    @Test
    public void physicalCloudShowsTheValueSavedFromItsIndicatorPage() throws Exception {
        GoutTests.signIn();
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.PHYSICAL_CLOUD_INDEX);
        final RecyclerView cloud = (RecyclerView) GoutTests.openStarted().getView().findViewById(R.id.recyclerView);
        GoutTests.awaitRows(cloud, 7);
        assertEquals(5, cloud.getAdapter().getItemViewType(0));
        assertEquals(2, cloud.getAdapter().getItemViewType(1));
        // Saves the preset 空腹血糖 value under indexId 50. The cloud page built above stays alive and
        // is expected to show the new value.
        enterPresetValue("空腹血糖", 50L);

        // A one-element array lets the anonymous Callable hand back the matching row, since it can
        // only capture effectively final locals.
        final View[] glucose = new View[1];
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (int i = 0; i < cloud.getAdapter().getItemCount(); i++) {
                    // Only rows of view type 3 are inspected. Other rows give null and are
                    // skipped.
                    View row = cloud.getAdapter().getItemViewType(i) == 3 ? GoutTests.rowAt(cloud, i) : null;
                    if (row != null && "空腹血糖".equals(((TextView) row.findViewById(R.id.tv_title)).getText().toString())
                            && "5.5".equals(((TextView) row.findViewById(R.id.tv_ns_val)).getText().toString())) {
                        glucose[0] = row;
                    }
                }
                return glucose[0] != null;
            }
        });
        // Tapping the row opens the indicator pager with the same indexId, leading back to where
        // the value was entered.
        glucose[0].performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleBackPage.INDICATOR_VIEWPAGE.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", -1));
        assertEquals(50L, next.getBundleExtra("BUNDLE_KEY_ARGS").getLong("indexId"));
    }
}
