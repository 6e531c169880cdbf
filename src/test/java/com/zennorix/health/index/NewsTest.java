/*
 * Tests the news tab of MainActivity and the special-topic page against TestServer. newsTab opens
 * the tab, and shownList finds the list of the child page the user sees and waits until it has
 * rows. The tests then read items from the BaseRecyclerAdapter and follow the intents that taps
 * start. The pull-to-refresh test clears the notice text before each refresh, so waiting for
 * non-empty text waits for that refresh's own notice. The last test only builds Post objects and
 * needs no server.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.news.DetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News: a category's list in the news tab, and a special topic page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    /** The main screen on its news tab (头条). */
    private static MainActivity newsTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Tab index 1 is the news tab; idling runs its pending setup before the search icon is
        // checked.
        main.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) main.findViewById(R.id.iv_search)).getDrawable());
        return main;
    }

    /** The list of the news tab's page that is on screen, once it shows rows. */
    private static RecyclerView shownList(MainActivity main) throws Exception {
        RecyclerView shown = null;
        for (Fragment f : main.getCurrentFragment().getChildFragmentManager().getFragments())
            if (f.getUserVisibleHint()) shown = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        // The lambda needs an effectively final copy, because shown is reassigned in the loop.
        final RecyclerView list = shown;
        TestServer.await(() -> list.getAdapter() != null && !((BaseRecyclerAdapter<?>) list.getAdapter()).getItems().isEmpty());
        return list;
    }

    @Test
    public void categoryListShowsItsPostsAndOpensOne() throws Exception {
        TestServer.start();
        MainActivity main = newsTab();
        final RecyclerView list = shownList(main);
        // At least two rows are waited for before the first one is read.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems().size() >= 2;
            }
        });
        Post first = (Post) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(0);
        assertEquals(Long.valueOf(501), first.getId());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        // The detail intent carries the post id as a serializable Long under id, equal to the
        // first row's id.
        assertEquals(first.getId(), detail.getSerializableExtra("id"));
    }

    @Test
    public void everyTabListsSampleContentAndTheGuideOpensItsArticle() throws Exception {
        TestServer.start();
        MainActivity main = newsTab();
        ViewPager pager = (ViewPager) main.getCurrentFragment().getView().findViewById(R.id.view_pager);
        List<String> firsts = new ArrayList<>();
        // Tabs are visited from last to first and each entry is inserted at index 0, so the list
        // ends in tab order; with four tabs the loop visits 3, 2, 1, 0 and the list reads 0, 1, 2,
        // 3.
        for (int i = pager.getAdapter().getCount() - 1; i >= 0; i--) {
            pager.setCurrentItem(i);
            shadowOf(Looper.getMainLooper()).idle();
            Entity first = (Entity) ((BaseRecyclerAdapter<?>) shownList(main).getAdapter()).getItem(0);
            // Posts are named by their type and other entities by their class, because not every
            // tab lists posts.
            firsts.add(0, pager.getAdapter().getPageTitle(i) + ":" + (first instanceof Post ? ((Post) first).getType() : first.getClass().getSimpleName()));
        }
        assertEquals("[资讯:news, 视频:video, 专题:Guide, 科普:SearchData]", firsts.toString());
        // Tab 2 is the third in that order, the one whose first item is a Guide; its first row
        // opens DetailActivity with id 1201.
        pager.setCurrentItem(2);
        shadowOf(Looper.getMainLooper()).idle();
        shownList(main).findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent article = shadowOf(main).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), article.getComponent().getClassName());
        assertEquals(Long.valueOf(1201), article.getSerializableExtra("id"));
    }

    @Test
    public void pullToRefreshCountsOnlyTheNewPostsAndMarksWhereTheyEnd() throws Exception {
        TestServer.signIn("13800000002", "654321");
        MainActivity main = newsTab();
        final RecyclerView list = shownList(main);
        final TextView notice = (TextView) ((View) list.getParent().getParent()).findViewById(R.id.notify_view_text);
        // The pull layout is the list's parent, and the notice sits in the grandparent's view
        // tree.
        RecyclerRefreshLayout pull = (RecyclerRefreshLayout) list.getParent();
        notice.setText("");
        // A first refresh with no new posts sets the point from which the next count starts.
        pull.onRefresh();
        TestServer.await(() -> notice.getText().length() > 0);
        // An AtomicInteger counts the replies because the callbacks may run off the test thread
        // and the counter must be captured as final.
        final AtomicInteger posted = new AtomicInteger();
        for (int i = 0; i < 5; i++) {
            HealthApi.createBbsPost(new ApiCallback<Result>() {
                @Override
                public void onSuccess(int statusCode, Result result) {
                    posted.incrementAndGet();
                }
            }, AppContext.getInstance().getLoginUid(), "新帖" + i, "内容", null, "资讯", null);
        }
        TestServer.await(() -> posted.get() == 5);
        notice.setText("");
        pull.onRefresh();
        TestServer.await(() -> notice.getText().length() > 0);
        assertEquals("健康汇引擎有5条更新", notice.getText().toString());
        List<String> rows = new ArrayList<>();
        for (Object p : ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems()) rows.add(((Post) p).getTitle());
        // The pinned post, the five new ones, the mark, then the post shown before.
        assertEquals(8, rows.size());
        // 1 + 5 + 1 + 1 = 8 rows: index 0 is the pinned post, 1 to 5 are the new ones, 6 is the
        // mark and 7 is the earlier post; only 0, 6 and 7 have fixed titles.
        assertEquals("[尿酸高一定会得痛风吗？, 刚刚看到这里，点击刷新, 痛风发作时该冷敷还是热敷]", Arrays.asList(rows.get(0), rows.get(6), rows.get(7)).toString());

        // A tap on the mark refreshes the list: nothing new since, so the mark is gone.
        notice.setText("");
        // Scrolling to position 6 gives the mark's row a view holder before it is looked up and
        // clicked.
        list.scrollToPosition(6);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(6).itemView.performClick();
        TestServer.await(() -> notice.getText().length() > 0);
        assertEquals("休息一会儿吧", notice.getText().toString());
        // With the mark gone one row fewer remains, 7 of the 8.
        assertEquals(7, ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems().size());
    }

    @Test
    public void specialPageGroupsItsPostsByCategoryAndOpensThem() throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // Opens special 1102 at position 0 through AppRouter from a bare Activity, whose shadow
        // supplies the intent to build.
        AppRouter.openTopicList(from, 1102L, 0);
        Activity page = Robolectric.buildActivity(SimpleNoActionBarActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        final ListView list = (ListView) page.findViewById(R.id.listview);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Waits until the adapter holds more than two entries before reading them.
                return list.getAdapter().getCount() > 2;
            }
        });
        assertEquals("痛风用药专题", ((TextView) page.findViewById(R.id.tv_special_title)).getText().toString());
        List<String> rows = new ArrayList<>();
        // Position 0 is skipped and only Post entries are listed; a post without an id, such as a
        // category title, is recorded by its title instead.
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof Post) rows.add(((Post) o).getType() + ":" + (((Post) o).getId() == null ? ((Post) o).getTitle() : ((Post) o).getId()));
        }
        assertEquals("[title:资讯, news:502, title:视频, video-small:601]", rows.toString());
        // If every entry from position 1 is one of the four listed, position 4 is the last of
        // them, video 601, which the started detail's id confirms.
        list.performItemClick(list, 4, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(Long.valueOf(601), detail.getSerializableExtra("id"));
    }

    @Test
    public void onlyNewsAndWebPostsOfferDislikeReasons() {
        // A news post's first dislike reason is the fixed text checked here.
        assertEquals("重复、旧闻", new Post(1L, "标题", "news", null).getDisLikeTags().get(0));
        assertTrue(new Post(21).getDisLikeTags().isEmpty()); // a row built without a type
    }
}
