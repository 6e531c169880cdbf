/*
 * Drives the health centre under Robolectric against the test server. Each test either signs in or
 * not, then reaches a page by tapping the main tab or through AppRouter, and waits for the
 * server's replies. It then inspects views, or the intents and receivers the application recorded.
 * Navigation checks take the next started activity's intent and compare its page extra with a
 * SimpleBackPage value. Every tap is followed at once by reading the intent it started, so intents
 * never pile up between checks.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.ui.gout.fragment.center.HealthCenterFragment;
import com.zennorix.health.ui.gout.fragment.record.FoodInputFragment;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.login.LoginActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The health centre's cards from the server and where they lead; the food input page's chart. */
@RunWith(RobolectricTestRunner.class)
public class HealthCenterTest {

    /**
     * A missing extra reads as -1, so an intent for another activity fails the page comparison
     * instead of matching page 0.
     */
    private static int pageOf(Intent intent) {
        return intent.getIntExtra("BUNDLE_KEY_PAGE", -1);
    }

    /** Starts the app as a user does and taps the 健康中心 tab; returns the centre's list. */
    private static RecyclerView openCentreTab() throws Exception {
        MainActivity main = TestServer.startApp();
        // Clicks the tab at MainTab.CENTER's ordinal, which relies on the tabs being added in the
        // enum's declaration order.
        main.mTabHost.getTabWidget().getChildTabViewAt(MainTab.CENTER.ordinal()).performClick();
        // Drains the main looper so the tab's fragment transaction has committed before
        // getCurrentFragment is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.getCurrentFragment() instanceof HealthCenterFragment);
        RecyclerView list = (RecyclerView) main.getCurrentFragment().getView().findViewById(R.id.recyclerView);
        // Waits for 14 rows, so every row index the tests read, up to 11, is already bound with
        // server data.
        GoutTests.awaitRows(list, 14);
        return list;
    }

    @Test
    public void healthCentreTabShowsTheServerSummaryAndOpensItsPages() throws Exception {
        GoutTests.signIn();
        RecyclerView list = openCentreTab();

        // Row 3 carries the city and air-quality level that the test server returns for this user.
        assertEquals("杭州", ((TextView) GoutTests.row(list, 3).findViewById(R.id.tv_city)).getText().toString());
        assertEquals("良", ((TextView) GoutTests.row(list, 3).findViewById(R.id.tv_pm_level)).getText().toString());
        assertTrue(((TextView) GoutTests.row(list, 11).findViewById(R.id.tv_arrow)).getText().toString().startsWith("资料完善度"));
        assertTrue(((TextView) GoutTests.row(list, 9).findViewById(R.id.tv_arrow)).getText().toString().startsWith("已记录"));

        // getNextStartedActivity removes the intent it returns, so each assertion sees only the
        // activity that its own row started.
        GoutTests.row(list, 10).performClick();
        assertEquals(SimpleBackPage.HEALTH_CENTER_DOCUMENT.getValue(), pageOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        GoutTests.row(list, 9).performClick();
        assertEquals(SimpleBackPage.PHYSICAL_CLOUD_INDEX.getValue(), pageOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        GoutTests.row(list, 6).performClick();
        assertEquals(SimpleBackPage.INDICATOR_VIEWPAGE.getValue(), pageOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        GoutTests.row(list, 11).performClick();
        assertEquals(SimpleBackPage.MY_INFO.getValue(), pageOf(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()));
        GoutTests.row(list, 7).performClick();
        Intent calendar = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleBackPage.HABIT_CHECKIN_VIEWPAGE.getValue(), pageOf(calendar));
        // The calendar row passes its tab choice in the args bundle under selectTab, the same key
        // RecordCalendarTest uses to open that tab.
        assertEquals("日历", calendar.getBundleExtra("BUNDLE_KEY_ARGS").getString("selectTab"));
    }

    @Test
    public void signedOutACentreCardAsksForASignIn() throws Exception {
        // Without signIn the cards still load, but a tap starts LoginActivity instead of a
        // SimpleBackPage.
        RecyclerView list = openCentreTab();
        GoutTests.row(list, 6).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void closedPhysicalCloudPageNoLongerTakesItsReloadBroadcast() throws Exception {
        GoutTests.signIn();
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.PHYSICAL_CLOUD_INDEX);
        // Robolectric only records a started activity, so the page is built from the queued intent
        // and driven through setup and visible.
        ActivityController<SimpleBackActivity> page = Robolectric.buildActivity(SimpleBackActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().visible();
        // Lets the page's calls finish so its receiver is registered before the receivers are
        // counted.
        TestServer.awaitReplies();
        Intent reload = new Intent(AppRouter.ACTION_CHANGE_GOUTCLOUD);
        // One receiver answers the reload action while the page lives, and none after destroy, so
        // the page unregisters it during teardown.
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(reload).size());
        page.pause().stop().destroy();
        assertEquals(0, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(reload).size());
    }

    @Test
    public void foodInputShowsItsBudgetChart() throws Exception {
        GoutTests.signIn();
        AppRouter.openSimpleBackPage(GoutTests.caller(), SimpleBackPage.FOOD_INPUT);
        FoodInputFragment page = (FoodInputFragment) GoutTests.openStarted();
        RecyclerView list = (RecyclerView) page.getView().findViewById(R.id.recyclerView);
        GoutTests.awaitRows(list, 1);
        // Advances the main looper clock by one second so work posted for that span has run before
        // row 4 is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        View chart = GoutTests.row(list, 4);
        // The number beside the 还可以吃 caption comes from the server's data for the signed-in user.
        assertEquals("220", ((TextView) chart.findViewById(R.id.tv_number)).getText().toString());
        assertEquals("还可以吃", ((TextView) chart.findViewById(R.id.tv_top)).getText().toString());
    }
}
