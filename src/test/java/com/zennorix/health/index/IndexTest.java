/*
 * Exercises the home tab of MainActivity: its feed list, the entries above it and the cards inside
 * it. openHome starts the server, builds the activity and waits for a non-empty
 * IndexBottomAdapter. row forces a layout so a given adapter position has a bound view to click.
 * find and cookbooks select feed items by view mode: 1 section header, 16 guide strip, 18 habit
 * card, 19 food type, 20 cookbook, 22 "more" row. next consumes intents started on the
 * application, so each click is checked against exactly the intent it caused.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.app.Fragment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.fragment.BaseFragment.DataCache;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.index.RespIndex;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.index.adapter.IndexBottomAdapter;
import com.zennorix.health.ui.login.LoginActivity;
import com.zennorix.health.widget.dialog.CheckInDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** The home tab: its feed, its entries and the cards on it. */
@RunWith(RobolectricTestRunner.class)
public class IndexTest {
    /**
     * Set by openHome and read by row and the tests, so openHome must run first.
     */
    private MainActivity main;
    private RecyclerView list;

    /**
     * Returns only after the feed holds at least one item. Later lookups by view mode therefore
     * see the loaded feed.
     */
    private IndexBottomAdapter openHome() throws Exception {
        TestServer.start();
        TestServer.enableClicks();
        // The day's upgrade check then downloads the server's newer version without asking for storage.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE");
        main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        list = (RecyclerView) main.findViewById(R.id.recyclerView);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && list.getAdapter().getItemCount() > 0;
            }
        });
        return (IndexBottomAdapter) list.getAdapter();
    }

    /** The item view at an adapter position, scrolled into the window first. */
    private View row(int position) {
        // Scrolls the position into the window first. findViewHolderForAdapterPosition returns
        // null for positions that are not laid out.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        // Forces measure and layout at a fixed 480×800, so the scrolled rows are bound and their
        // views exist for clicks.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * First index whose view mode matches and whose title equals `title`; a null title matches any
     * title. Returns -1 when nothing matches. For example, find(adapter, 1, "健康头条") + 1 is the
     * first item under that header.
     */
    private int find(IndexBottomAdapter adapter, int mode, String title) {
        for (int i = 0; i < adapter.getItemCount(); i++) {
            Post p = adapter.getItem(i);
            if (p.getViewMode() == mode && (title == null || title.equals(p.getTitle()))) return i;
        }
        return -1;
    }

    /**
     * Ids of the mode-20 items in adapter order, i.e. the cookbook window now shown.
     */
    private List<Long> cookbooks(IndexBottomAdapter adapter) {
        List<Long> ids = new ArrayList<>();
        for (Post p : adapter.getItems()) if (p.getViewMode() == 20) ids.add(p.getId());
        return ids;
    }

    /**
     * Takes and removes the next started intent, or returns null when none is queued. Calls must
     * therefore match clicks one to one.
     */
    private Intent next() {
        return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void feedShowsItsSectionsAndTheCookbookRowMovesItsWindow() throws Exception {
        IndexBottomAdapter adapter = openHome();
        List<String> headers = new ArrayList<>();
        // Section headers are the mode-1 items, in feed order.
        for (Post p : adapter.getItems()) if (p.getViewMode() == 1) headers.add(p.getTitle());
        assertEquals("[健康头条, 食物嘌呤, 推荐食谱]", headers.toString());
        // The habit card sits somewhere below the first item.
        assertTrue(find(adapter, 18, null) > 0);
        assertEquals("news", adapter.getItem(find(adapter, 1, "健康头条") + 1).getType());
        assertTrue(find(adapter, 22, "更多资讯") > find(adapter, 1, "健康头条"));
        List<List<Long>> windows = new ArrayList<>();
        windows.add(cookbooks(adapter));
        // Three clicks on "更多食谱"'s ll_change record four windows.
        for (int i = 0; i < 3; i++) {
            row(find(adapter, 22, "更多食谱")).findViewById(R.id.ll_change).performClick();
            windows.add(cookbooks(adapter));
        }
        // Each window shows 4 cookbooks. Consecutive windows differ, and the fourth equals the
        // first, so the change button cycles through three windows.
        assertEquals(4, windows.get(0).size());
        assertNotEquals(windows.get(0), windows.get(1));
        assertNotEquals(windows.get(1), windows.get(2));
        assertEquals(windows.get(0), windows.get(3));
    }

    @Test
    public void messagesOpenAfterAFailedFirstLoadAndAFewCookbooksTakeTurns() throws Exception {
        TestServer.start();
        final DataCache cache = DataCache.get(RuntimeEnvironment.getApplication());
        // Clearing the cached index forces the first load to go to the network, which is made to
        // fail below.
        cache.put("s_index", null);
        String base = System.getProperty("health.api.base");
        try {
            // Appending "offline/" to the API base makes every request fail, so the first load
            // gets no data.
            System.setProperty("health.api.base", base + "offline/"); // every request fails
            main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
            TestServer.awaitReplies();
            // The base is restored before further clicks, so the reload below can reach the
            // server.
            System.setProperty("health.api.base", base);
            // The message entry still opens after the failed load.
            main.findViewById(R.id.msg_icon).performClick();
            assertEquals(SimpleBackPage.MESSAGE_INDEX.getValue(), next().getIntExtra("BUNDLE_KEY_PAGE", 0));
            // The broadcast triggers a reload, which caches the index under "s_index". The wait
            // ends once it is stored.
            main.sendBroadcast(new Intent(AppRouter.ACTION_CHANGE_INDEX));
            TestServer.await(() -> cache.getAsObject("s_index") != null);
            RespIndex index = (RespIndex) cache.getAsObject("s_index");
            // Cuts the cached list to 6 cookbooks. With windows of 4 the shown counts are 4, then
            // the remaining 2, then 4 again after wrapping.
            index.getCookbooks().subList(6, index.getCookbooks().size()).clear();
            cache.put("s_index", index);
            IndexBottomAdapter adapter = openHome();
            List<Integer> sizes = new ArrayList<>();
            for (int i = 0; i < 3; i++) {
                sizes.add(cookbooks(adapter).size());
                row(find(adapter, 22, "更多食谱")).findViewById(R.id.ll_change).performClick();
            }
            assertEquals("[4, 2, 4]", sizes.toString());
        } finally {
            System.setProperty("health.api.base", base);
            cache.put("s_index", null);
        }
    }

    @Test
    public void feedItemsOpenTheirPagesAndAreRememberedAsRead() throws Exception {
        IndexBottomAdapter adapter = openHome();
        int news = find(adapter, 1, "健康头条") + 1;
        // The first item under "健康头条" opens its detail with its id. The id is also recorded in the
        // "index_list" read history.
        row(news).performClick();
        Intent detail = next();
        assertEquals(adapter.getItem(news).getId(), detail.getSerializableExtra("id"));
        assertTrue(com.topstcn.core.BaseAppContext.getReadHistory("index_list").contains(adapter.getItem(news).getId()));
        List<Post> types = new ArrayList<>();
        for (Post p : adapter.getItems()) if (p.getViewMode() == 19) types.add(p);
        // Six food-type entries. The sixth has no type, and clicking it starts nothing.
        assertEquals(6, types.size());
        assertEquals(null, types.get(5).getType());
        row(adapter.getItems().indexOf(types.get(5))).performClick();
        assertEquals(null, next());
        int type = find(adapter, 19, null);
        row(type).performClick();
        Intent foods = next();
        assertEquals(SimpleBackPage.FOOD_LIST_VIEWPAGER.getValue(), foods.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // A food type opens the food list with its own id as the category.
        assertEquals(adapter.getItem(type).getId().longValue(), foods.getBundleExtra("BUNDLE_KEY_ARGS").getLong("bundle_key_category"));
        int cookbook = find(adapter, 20, null);
        row(cookbook).performClick();
        Intent web = next();
        assertEquals(SimpleBackPage.COOKBOOK_WEBVIEW.getValue(), web.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // A cookbook opens the cookbook web page with its id as detail_id.
        assertEquals(adapter.getItem(cookbook).getId().longValue(), web.getBundleExtra("BUNDLE_KEY_ARGS").getLong("detail_id"));
    }

    @Test
    public void guideStripHoldsAnEntryForEachRouteAndOpensItsPage() throws Exception {
        TestServer.signIn("13800000001", "123456");
        IndexBottomAdapter adapter = openHome();
        // The guide strip is the ll_top_item group in the mode-16 row. Each child is clicked in
        // order.
        ViewGroup strip = (ViewGroup) row(find(adapter, 16, null)).findViewById(R.id.ll_top_item);
        List<String> opened = new ArrayList<>();
        for (int i = 0; i < strip.getChildCount(); i++) {
            strip.getChildAt(i).performClick();
            Intent page = next();
            int value = page.getIntExtra("BUNDLE_KEY_PAGE", 0);
            // The page value is mapped back to its SimpleBackPage name.
            for (SimpleBackPage p : SimpleBackPage.values()) if (p.getValue() == value) opened.add(p.name());
            // A missing page extra reads as 0. Those entries are then listed by display type and
            // id instead, such as wiki:1202.
            if (value == 0) opened.add(page.getStringExtra(AppRouter.DISPLAY_TYPE_KEY) + ":" + page.getSerializableExtra("id"));
        }
        assertEquals("[FOOD_LIST_VIEWPAGER, GOUT_INPUT, DOCTOR_INDEX, DRUG_STORE, COOKBOOK_VIEWPAGER, TOPIC_LIST, wiki:1202]", opened.toString());
    }

    @Test
    public void samplePicturesShowFromTheServer() throws Exception {
        IndexBottomAdapter adapter = openHome();
        final ImageView icon = (ImageView) row(find(adapter, 16, null)).findViewById(R.id.s_top_icon);
        // The strip's first icon gets a drawable, and its image URL lies under the API base's
        // files/ path.
        TestServer.await(() -> icon.getDrawable() != null);
        assertTrue(adapter.getItem(find(adapter, 16, null)).getGuids().get(0).getImage().startsWith(System.getProperty("health.api.base") + "files/"));
    }

    @Test
    public void habitCardAsksForASignInThenOpensTheCheckIn() throws Exception {
        IndexBottomAdapter adapter = openHome();
        row(find(adapter, 18, null)).findViewById(R.id.ll_habit).performClick();
        // Signed out, the habit card opens LoginActivity instead of the check-in.
        assertEquals(LoginActivity.class.getName(), next().getComponent().getClassName());
        Session.signIn();
        // Drops the intent still queued before the second click, so the next next() returns the
        // one that click started.
        next();
        row(find(adapter, 18, null)).findViewById(R.id.ll_habit).performClick();
        Intent checkIn = next();
        assertEquals(SimpleNoActionBarActivity.class.getName(), checkIn.getComponent().getClassName());
        assertEquals(SimpleBackPage.HABIT_CHECKIN_VIEWPAGE.getValue(), checkIn.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // Building the check-in page proves the intent the card started can open.
        Robolectric.buildActivity(SimpleNoActionBarActivity.class, checkIn).setup();
    }

    @Test
    public void firstLoadOfTheDayShowsTheCheckInPointsOnce() throws Exception {
        Session.signIn("13800000003");
        openHome();
        // The first reload of the day shows the CheckInDialog with the points.
        main.sendBroadcast(new Intent(AppRouter.ACTION_CHANGE_INDEX));
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof CheckInDialog;
            }
        });
        final CheckInDialog dialog = (CheckInDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog closes by itself within 1.6 s of looper time.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
        assertFalse(dialog.isShowing());
        main.sendBroadcast(new Intent(AppRouter.ACTION_CHANGE_INDEX));
        // The real-time sleep gives the second reload's reply time to arrive. The looper is then
        // run, and the latest dialog is still the same instance, so no second dialog was shown
        // that day.
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertTrue(ShadowDialog.getLatestDialog() == dialog);
    }

    @Test
    public void leavingWhileTheCheckInDialogShowsClosesIt() throws Exception {
        // A freshly signed-up number, so the first home load shows the check-in dialog.
        Session.signUp("13900000024");
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup().visible();
        TestServer.await(() -> ShadowDialog.getLatestDialog() instanceof CheckInDialog);
        CheckInDialog dialog = (CheckInDialog) ShadowDialog.getLatestDialog();
        home.pause().stop().destroy();
        // Destroying the home page dismisses the dialog while it is still showing.
        assertFalse(dialog.isShowing());
        // Runs the pending delayed work with the page already destroyed.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(1600));
    }

    @Test
    public void searchVoiceAndMessageEntriesOpenTheirScreens() throws Exception {
        openHome();
        Application app = RuntimeEnvironment.getApplication();
        main.findViewById(R.id.txtSearch).performClick();
        // The search box opens search with voice off (bundle_key_openvoice 0).
        assertEquals(0, next().getIntExtra("bundle_key_openvoice", -1));
        String[] audio = {"android.permission.RECORD_AUDIO"};
        // With audio recording denied, the voice button requests the permission. Robolectric
        // records the request as a started intent with the REQUEST_PERMISSIONS action.
        shadowOf(app).denyPermissions(audio);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.voice_btn).performClick();
        assertEquals("android.content.pm.action.REQUEST_PERMISSIONS", next().getAction());
        Fragment home = main.getCurrentFragment();
        // A denied result for request code 1 shows a dialog instead of voice search.
        home.onRequestPermissionsResult(1, audio, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        shadowOf(app).grantPermissions(audio);
        home.onRequestPermissionsResult(1, audio, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent voice = next();
        assertEquals("index", voice.getStringExtra("bundle_key_type"));
        // Once granted, voice search opens with type "index" and voice on (bundle_key_openvoice
        // 1).
        assertEquals(1, voice.getIntExtra("bundle_key_openvoice", -1));
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.msg_icon).performClick();
        assertEquals(SimpleBackPage.MESSAGE_INDEX.getValue(), next().getIntExtra("BUNDLE_KEY_PAGE", 0));
        // The message badge stays hidden.
        assertEquals(View.GONE, main.findViewById(R.id.msg_num).getVisibility());
    }
    @Test
    public void moreRowsOpenTheNewsTabOrTheCookbooksAndTheNewsRowReloads() throws Exception {
        IndexBottomAdapter adapter = openHome();
        row(find(adapter, 22, "更多食谱")).findViewById(R.id.ll_more).performClick();
        // "更多食谱"'s ll_more opens the cookbook pages.
        assertEquals(SimpleBackPage.COOKBOOK_VIEWPAGER.getValue(), next().getIntExtra("BUNDLE_KEY_PAGE", 0));
        shadowOf(Looper.getMainLooper()).idle();
        // "更多资讯"'s ll_change sends ACTION_CHANGE_INDEX with pos 4 instead of starting a page.
        row(find(adapter, 22, "更多资讯")).findViewById(R.id.ll_change).performClick();
        List<Intent> sent = shadowOf((Application) RuntimeEnvironment.getApplication()).getBroadcastIntents();
        assertEquals(AppRouter.ACTION_CHANGE_INDEX, sent.get(sent.size() - 1).getAction());
        assertEquals(4, sent.get(sent.size() - 1).getIntExtra("pos", 0));
        final RecyclerRefreshLayout refresh = (RecyclerRefreshLayout) main.findViewById(R.id.refreshLayout);
        shadowOf(Looper.getMainLooper()).idle();
        // Waits for the refresh that broadcast started to finish, so the row clicked next belongs
        // to the reloaded feed.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !refresh.isRefreshing();
            }
        });
        row(find(adapter, 22, "更多资讯")).findViewById(R.id.ll_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // "更多资讯"'s ll_more switches MainActivity to tab 1 and starts no activity.
        assertEquals(1, main.mTabHost.getCurrentTab());
        assertEquals(null, next());
    }
}
