/*
 * Checks the guides on the 头条 page's 专题 tab against posts written by the test. write posts a 科普
 * article as account 13800000003 and returns its id. openGuide finds a guide row by title and
 * returns the intent it starts. shownList, titles and click read and tap the visible list. article
 * builds DetailActivity and returns the HTML its WebView received. Each test follows the guide to
 * its list or tabs and confirms that its own post appears and opens.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.TextView;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.news.DetailActivity;
import com.zennorix.health.ui.tools.GuideTypeListActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The wiki guides of the 头条 page's 专题 tab: the list (link "list") and the tabs (link "tabs"), each row opening its article. */
@RunWith(RobolectricTestRunner.class)
public class WikiGuideTest {

    /**
     * The signed-in user writes a post of the 科普 category (under the subtype, if any) and signs out; its id.
     * Signed in, the home tab's first load of the day would take the account's daily check-in, which IndexTest waits for.
     */
    private static long write(String title, String subType) throws Exception {
        // The id arrives in the callback as a string attribute and is parsed only after the wait
        // below sees it.
        final String[] id = new String[1];
        HealthApi.createBbsPost(new ApiCallback<Result>() {
            @Override
            public void onSuccess(int statusCode, Result result) {
                id[0] = result.getAttr("id");
            }
        }, AppContext.getInstance().getLoginUid(), title, "我的体会", null, "科普", subType);
        TestServer.await(() -> id[0] != null);
        AppContext.getInstance().logout();
        return Long.parseLong(id[0]);
    }

    /** From the start, the 头条 tab's 专题 page: taps the guide with this title; the page it starts. */
    private static Intent openGuide(String title) throws Exception {
        // Tab index 2 of the news fragment's SmartTabLayout is the 专题 page.
        MainActivity main = TestServer.startApp();
        main.mTabHost.getTabWidget().getChildTabViewAt(MainTab.NEWS.ordinal()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((SmartTabLayout) main.getCurrentFragment().getView().findViewById(R.id.tab_layout)).getTabAt(2).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView guides = shownList(main.getCurrentFragment());
        int row = -1;
        // Non-Guide rows are skipped, and the loop stops at the first matching title. If no title
        // matches, row stays -1 and click fails.
        for (int i = 0; i < adapter(guides).getItemCount() && row < 0; i++)
            if (adapter(guides).getItem(i) instanceof RespDisIndex.Guide && title.equals(((RespDisIndex.Guide) adapter(guides).getItem(i)).getTitle())) row = i;
        click(guides, row);
        return shadowOf(main).getNextStartedActivity();
    }

    /** The list of the pager's page on screen, once it shows rows. */
    private static RecyclerView shownList(Fragment pager) throws Exception {
        RecyclerView shown = null;
        // The child fragment whose user-visible hint is set is the one on screen; if several
        // report it, the last one wins.
        for (Fragment f : pager.getChildFragmentManager().getFragments())
            if (f.getUserVisibleHint()) shown = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        final RecyclerView list = shown;
        // The wait needs an adapter with at least one item, so callers get a loaded list.
        TestServer.await(() -> list.getAdapter() != null && !adapter(list).getItems().isEmpty());
        return list;
    }

    private static BaseRecyclerAdapter<?> adapter(RecyclerView list) {
        return (BaseRecyclerAdapter<?>) list.getAdapter();
    }

    private static List<String> titles(RecyclerView list) {
        List<String> l = new ArrayList<>();
        for (Object p : adapter(list).getItems()) l.add(((Post) p).getTitle());
        return l;
    }

    private static void click(RecyclerView list, int position) {
        // Scrolling first, then idling, makes RecyclerView bind a holder for a row that may be off
        // screen; otherwise findViewHolderForAdapterPosition can return null.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The detail page an intent starts, once its article is shown; the article's page. */
    private static String article(Intent intent) throws Exception {
        assertEquals(DetailActivity.class.getName(), intent.getComponent().getClassName());
        DetailActivity page = Robolectric.buildActivity(DetailActivity.class, intent).setup().visible().get();
        final WebView web = (WebView) page.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.webview);
        // The article is shown with loadDataWithBaseURL; its data field holds the HTML string
        // returned to the caller.
        TestServer.await(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
        return shadowOf(web).getLastLoadDataWithBaseURL().data;
    }

    @Test
    public void listGuideShowsTheWikisOfItsTypeAndARowOpensItsArticle() throws Exception {
        Session.signIn("13800000003");
        // System.nanoTime() gives the title a value no other post carries, so the checks below
        // match only this test's post.
        String mine = "我的痛风科普笔记" + System.nanoTime();
        long id = write(mine, null);
        Intent opened = openGuide("痛风科普");
        assertEquals(GuideTypeListActivity.class.getName(), opened.getComponent().getClassName());
        final GuideTypeListActivity page = Robolectric.buildActivity(GuideTypeListActivity.class, opened).setup().visible().get();
        // The guide's title is passed on to the list page and shown in titleView.
        assertEquals("痛风科普", page.titleView.getText().toString());
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // The post written just before may arrive after the sample wikis, so the wait is on its
        // title and not on any rows.
        TestServer.await(() -> list.getAdapter() != null && titles(list).contains(mine));
        assertTrue(titles(list).containsAll(Arrays.asList("什么是痛风", "痛风石是怎么形成的", "痛风患者能喝咖啡吗")));
        click(list, titles(list).indexOf(mine));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(Long.valueOf(id), detail.getSerializableExtra("id"));
        // The article's HTML carries the post's title inside a div with class "title".
        assertTrue(article(detail).contains("<div class='title'>" + mine + "</div>"));
    }

    @Test
    public void tabsGuideShowsATabForEachSubtypeWithItsWikis() throws Exception {
        Session.signIn("13800000003");
        String mine = "我的饮食科普笔记" + System.nanoTime();
        long id = write(mine, "饮食");
        Intent opened = openGuide("痛风百科");
        // The tabs guide opens SimpleNoActionBarActivity with the WIKITABS page under
        // BUNDLE_KEY_PAGE; 0 is the default when the extra is missing.
        assertEquals(SimpleBackPage.WIKITABS.getValue(), opened.getIntExtra("BUNDLE_KEY_PAGE", 0));
        Activity page = Robolectric.buildActivity(SimpleNoActionBarActivity.class, opened).setup().visible().get();
        final Fragment tabs = ((SimpleNoActionBarActivity) page).getFragment();
        assertEquals("痛风百科", ((TextView) tabs.getView().findViewById(R.id.tit_title)).getText().toString());
        final ViewPager pager = (ViewPager) page.findViewById(R.id.view_pager);
        TestServer.await(() -> pager.getAdapter() != null);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < pager.getAdapter().getCount(); i++) names.add(String.valueOf(pager.getAdapter().getPageTitle(i)));
        // The tab names are passed as the assertion's message, so a failure shows which tabs were
        // found.
        assertTrue(names.toString(), names.contains("认识痛风") && names.contains("饮食"));
        // The first tab shown lists "什么是痛风", which the 饮食 tab must not list.
        assertTrue(titles(shownList(tabs)).contains("什么是痛风"));
        ((SmartTabLayout) page.findViewById(R.id.tab_layout)).getTabAt(names.indexOf("饮食")).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // After the tab tap, shownList picks the 饮食 page's list, the one now visible.
        final RecyclerView list = shownList(tabs);
        TestServer.await(() -> titles(list).contains(mine));
        assertTrue(titles(list).contains("痛风患者能喝咖啡吗"));
        // Together with the previous check, this shows the tab lists only posts of its own
        // subtype.
        assertFalse(titles(list).contains("什么是痛风"));
        click(list, titles(list).indexOf(mine));
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(Long.valueOf(id), detail.getSerializableExtra("id"));
        // "我的体会" is the body that write gave every post, so the article shown is the post's own.
        assertTrue(article(detail).contains("我的体会"));
    }
}
