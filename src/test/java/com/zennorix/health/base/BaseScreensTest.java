/*
 * Robolectric tests of the app's shared screen machinery. They cover LoginActivity as AppRouter
 * opens it, SimpleBackActivity hosting a routed page, the recycler list pages' paging and refresh
 * against the server's data, pages that get replies after they are gone, the topic list's rows and
 * error state, and EmptyLayout's no-data and network-error states. Each test starts from a bare
 * Activity, routes through AppRouter and then builds whatever activity the router started from
 * that intent. Replies arrive off the main thread, so every step after a request waits through
 * TestServer.
 */
package com.zennorix.health.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.doctor.CreateQuestionFragment;
import com.zennorix.health.ui.index.IndexFragment;
import com.zennorix.health.ui.login.LoginActivity;
import com.zennorix.health.widget.EmptyLayout;

import java.net.ServerSocket;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Sign-in, the host of SimpleBackPage pages and the recycler list pages' paging, refresh and empty/error rules. */
@RunWith(RobolectricTestRunner.class)
public class BaseScreensTest {

    /** The screen the pages are opened from. */
    private Activity from;

    /**
     * Runs before each test: once the server exists, start only points the base at it again and
     * turns clicks back on, and a new plain Activity is the launcher for every route in the test.
     */
    @Before
    public void startServer() throws Exception {
        TestServer.start();
        from = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /**
     * Each call consumes the next intent started from the launcher, so it must follow exactly one
     * routing call.
     */
    private Intent next() {
        return shadowOf(from).getNextStartedActivity();
    }

    /**
     * Always the same phone number, with only the password changing; the click sends the login
     * request, and its answer arrives later.
     */
    private static LoginActivity typeAndLogin(LoginActivity login, String password) {
        ((EditText) login.findViewById(R.id.et_username)).setText("13800000001");
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Signs in through LoginActivity as AppRouter opens it. */
    private void signIn() throws Exception {
        // AppRouter starts LoginActivity from the launcher; the next line builds it from that
        // intent.
        AppRouter.startLogin(from);
        final LoginActivity login = typeAndLogin(Robolectric.buildActivity(LoginActivity.class, next()).setup().get(), "123456");
        // LoginActivity finishes itself after a successful login, and that finish is all this
        // helper waits for.
        TestServer.await(login::isFinishing);
    }

    @Test
    public void loginKeepsTheUserOrShowsTheReasonOfAWrongPassword() throws Exception {
        AppRouter.startLogin(from);
        Intent intent = next();
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        // The wrong password comes first: the server refuses it, its reason is shown as a toast,
        // the screen stays open and no user is saved.
        final LoginActivity login = typeAndLogin(Robolectric.buildActivity(LoginActivity.class, intent).setup().get(), "000000");
        TestServer.await(() -> ShadowToast.getLatestToast() != null);
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());
        assertFalse(AppContext.getInstance().isLogin());

        // Typed again into the same activity, so a second attempt after a failure must work.
        typeAndLogin(login, "123456");
        TestServer.await(login::isFinishing);
        // RESULT_OK tells the caller that the login succeeded, and the saved user is 1001, the
        // account the server has for this number.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(AppContext.getInstance().isLogin());
        assertEquals(Long.valueOf(1001), AppContext.getInstance().getLoginUser().getId());
    }

    @Test
    public void signedInUserOpensASimpleBackPage() throws Exception {
        signIn();
        // The route starts SimpleBackActivity with the page in its intent; during setup the host
        // creates and attaches CreateQuestionFragment and shows that page's title in a visible
        // title bar.
        AppRouter.openCreateQuestion(from, "tip");
        Intent intent = next();
        assertEquals(SimpleBackActivity.class.getName(), intent.getComponent().getClassName());
        SimpleBackActivity host = Robolectric.buildActivity(SimpleBackActivity.class, intent).setup().get();
        assertTrue(host.getFragment() instanceof CreateQuestionFragment);
        assertTrue(host.getFragment().isAdded());
        assertEquals(host.getString(R.string.actionbar_title_doctor_create_question),
                ((TextView) host.findViewById(R.id.tit_title)).getText().toString());
        assertEquals(View.VISIBLE, host.findViewById(R.id.title_bar).getVisibility());
    }

    @Test
    public void cookbookListPagesLoadsMoreAndRefreshes() throws Exception {
        signIn();
        // 21 posts in the "soup" channel besides its one cookbook: a full first page and a short second one.
        final AtomicInteger posted = new AtomicInteger();
        // Each post goes to the soup channel under the signed-in user's id; the callbacks count
        // the successes, and the wait below needs all 21 of them.
        for (int i = 0; i < 21; i++) {
            HealthApi.createBbsPost(new ApiCallback<Result>() {
                @Override
                public void onSuccess(int statusCode, Result result) {
                    posted.incrementAndGet();
                }
            }, AppContext.getInstance().getLoginUid(), "汤 " + i, "做法 " + i, null, "食谱", "soup");
        }
        TestServer.await(() -> posted.get() == 21);

        // Opens the cookbook pager and moves to the channel at tab 1, returning the view of the
        // page now current.
        View page = openCookbookChannel(1);
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        final BaseRecyclerAdapter<?> adapter = (BaseRecyclerAdapter<?>) list.getAdapter();
        RecyclerRefreshLayout refresh = (RecyclerRefreshLayout) page.findViewById(R.id.refreshLayout);
        // The page shows the first page cached by an earlier visit, if any, and asks the server; then a pull asks again.
        TestServer.awaitReplies();
        refresh.onRefresh();
        TestServer.awaitReplies();
        // 22 items exist, the 21 posts plus the cookbook, and a page holds 20, so the first page
        // is full: 20 rows, the adapter in LOAD_MORE and the error layout hidden.
        assertEquals(20, adapter.getItems().size());
        assertEquals(BaseRecyclerAdapter.STATE_LOAD_MORE, adapter.getState());
        assertEquals(EmptyLayout.HIDE_LAYOUT, ((EmptyLayout) page.findViewById(R.id.error_layout)).getErrorState());

        // Scrolling far past the end reaches the last row, which asks for page two; it holds the
        // remaining 2 items, fewer than a full page, so the adapter turns to NO_MORE.
        list.scrollBy(0, 100000);
        TestServer.awaitReplies();
        assertTrue(adapter.getItems().size() > 20);
        assertEquals(BaseRecyclerAdapter.STATE_NO_MORE, adapter.getState());
        // Scrolling back up and down to the end again leaves the state at NO_MORE, checked without
        // waiting for any reply.
        list.scrollBy(0, -100000);
        list.scrollBy(0, 100000);
        assertEquals(BaseRecyclerAdapter.STATE_NO_MORE, adapter.getState());

        // A refresh replaces the list with page one again, so the count drops back to 20 and more
        // can be loaded.
        refresh.onRefresh();
        TestServer.awaitReplies();
        assertEquals(20, adapter.getItems().size());
        assertEquals(BaseRecyclerAdapter.STATE_LOAD_MORE, adapter.getState());
    }

    /** The cookbook pager, as the app's links open it, on the channel at that tab. */
    private View openCookbookChannel(int tab) throws Exception {
        // Routed as a guide-type link of the cookbook type; it starts SimpleNoActionBarActivity,
        // read here as SimpleBackActivity, hosting a BaseViewPageFragment.
        AppRouter.openGuideTypeLink(from, "食谱", "cookbook", "cookbook");
        SimpleBackActivity host = Robolectric.buildActivity(SimpleNoActionBarActivity.class, next()).setup().visible().get();
        final BaseViewPageFragment<?> pager = (BaseViewPageFragment<?>) host.getFragment();
        // Waits until the pager has a current child page before switching the tab; the view
        // returned is that of the page current after the switch.
        TestServer.await(() -> pager.getCurrentFragment() != null);
        ((ViewPager) pager.getView().findViewById(R.id.view_pager)).setCurrentItem(tab);
        return pager.getCurrentFragment().getView();
    }

    @Test
    public void pagesKeepTheirViewsForLateRepliesAndForTheirOnDestroy() throws Exception {
        // MainActivity is built directly, without AppStart, and its current fragment is the home
        // feed's IndexFragment.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        ((IndexFragment) main.getCurrentFragment()).onRefresh();
        main.selectTab(MainTab.ME.ordinal()); // before the home feed's reply
        // The home feed's reply reaches a page that is no longer shown and must be handled without
        // throwing.
        TestServer.awaitReplies();

        AppRouter.openFoodDetail(from, 303L, "带鱼");
        // Built, shown and destroyed at once, so the food detail's requests are answered after its
        // onDestroy has run.
        Robolectric.buildActivity(SimpleNoActionBarActivity.class, next()).setup().visible().destroy();
        AppRouter.openByAction(from, 24, 77L, null); // the experience page
        Robolectric.buildActivity(SimpleNoActionBarActivity.class, next()).setup().visible().destroy();
        TestServer.awaitReplies(); // replies to pages already left
    }

    @Test
    public void topicListShowsItsPostsOrTheErrorOfAnUnknownTopic() throws Exception {
        // Topic 1101 has data on the server, and the route opens a BaseListFragment page for it.
        AppRouter.openTopicList(from, 1101L, 0);
        SimpleBackActivity host = Robolectric.buildActivity(SimpleNoActionBarActivity.class, next()).setup().visible().get();
        // The adapter is reached through the fragment's mAdapter field.
        final BaseListAdapter adapter = (BaseListAdapter) ((BaseListFragment<?>) host.getFragment()).mAdapter;
        // One category title row over the two posts of the topic.
        TestServer.await(() -> adapter.getData().size() == 3);
        assertEquals("痛风急性期专题", ((TextView) host.findViewById(R.id.tv_special_title)).getText().toString());
        assertEquals(EmptyLayout.HIDE_LAYOUT, ((EmptyLayout) host.findViewById(R.id.error_layout)).getErrorState());

        // The server has no topic 999, and the page shows that failure with the NETWORK_ERROR
        // state.
        AppRouter.openTopicList(from, 999L, 0);
        host = Robolectric.buildActivity(SimpleNoActionBarActivity.class, next()).setup().visible().get();
        final EmptyLayout error = (EmptyLayout) host.findViewById(R.id.error_layout);
        TestServer.await(() -> error.getErrorState() == EmptyLayout.NETWORK_ERROR);
    }

    @Test
    public void listWithoutDataOrServerShowsTheEmptyLayout() throws Exception {
        // The diet video list has no rows on the server, so the page must settle on NODATA.
        AppRouter.openMedVideoList(from, "diet");
        SimpleBackActivity host = Robolectric.buildActivity(SimpleNoActionBarActivity.class, next()).setup().visible().get();
        View page = host.getFragment().getView();
        final EmptyLayout empty = (EmptyLayout) page.findViewById(R.id.error_layout);
        TestServer.await(() -> empty.getErrorState() == EmptyLayout.NODATA);

        // No server: the network error state, and a tap on it asks again.
        String base = System.getProperty("health.api.base");
        int closed;
        // A ServerSocket on port 0 takes a free port, and closing it leaves that port without a
        // listener, so connections to it are refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Only the port is replaced: the first colon, digits and slash run in the base, which is
        // the host's port.
        System.setProperty("health.api.base", base.replaceFirst(":\\d+/", ":" + closed + "/"));
        // The finally block restores the base even if the wait times out, so later tests do not
        // keep the closed port.
        try {
            ((RecyclerRefreshLayout) page.findViewById(R.id.refreshLayout)).onRefresh();
            TestServer.await(() -> empty.getErrorState() == EmptyLayout.NETWORK_ERROR);
        } finally {
            System.setProperty("health.api.base", base);
        }
        // A tap on the error layout loads again; with the base restored the reply is the empty
        // list, hence NODATA.
        empty.performClick();
        TestServer.await(() -> empty.getErrorState() == EmptyLayout.NODATA);
    }
}
