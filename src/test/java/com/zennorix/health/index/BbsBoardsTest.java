/*
 * Walks the forum's guides as a user does, starting from the news tab's 专题 page. openGuide finds a
 * guide row by its title, taps it and builds the SimpleBackActivity it started. The tests then go
 * on to boards and posts through the same rowOf, tap and started helpers. Items are found by title
 * rather than by position, and each started intent's page is checked before it is built. Posts are
 * created through HealthApi or through the create page, so each list has a known entry to wait
 * for.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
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
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.news.DetailActivity;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The forum's guides in the 专题 tab: the boards (bbs) and one board's posts (catalog:). */
@RunWith(RobolectricTestRunner.class)
public class BbsBoardsTest {

    /** From the start, the news tab's 专题 page: taps the guide with this title and returns the page it opened. */
    private static SimpleBackActivity openGuide(String title, SimpleBackPage expected) throws Exception {
        MainActivity main = TestServer.startApp();
        main.mTabHost.getTabWidget().getChildTabViewAt(MainTab.NEWS.ordinal()).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewPager pager = (ViewPager) main.getCurrentFragment().getView().findViewById(R.id.view_pager);
        // Selects the page titled 专题 whatever its index. If no title matches, the pager stays
        // where it was.
        for (int i = 0; i < pager.getAdapter().getCount(); i++) if ("专题".equals(pager.getAdapter().getPageTitle(i))) pager.setCurrentItem(i);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView shown = null;
        // The child fragment with a true user-visible hint is the selected pager page, and its
        // list holds the guides.
        for (Fragment f : main.getCurrentFragment().getChildFragmentManager().getFragments())
            if (f.getUserVisibleHint()) shown = (RecyclerView) f.getView().findViewById(R.id.recyclerView);
        // Copied to a final local so the lambda below can capture it.
        final RecyclerView guides = shown;
        // Guides arrive after the page is shown, so the wait needs both an adapter and a row with
        // the title.
        TestServer.await(() -> guides.getAdapter() != null && rowOf(guides, title) >= 0);
        tap(guides, rowOf(guides, title));
        return started(main, expected);
    }

    /** The position of the row whose item (a guide or a post) has this title, or -1. */
    private static int rowOf(RecyclerView list, String title) {
        List<?> items = ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems();
        for (int i = 0; i < items.size(); i++) {
            Object o = items.get(i);
            // Posts and guides share this lookup. Any item that is not a Post is cast to a Guide,
            // so a list of another type throws.
            if (title.equals(o instanceof Post ? ((Post) o).getTitle() : ((RespDisIndex.Guide) o).getTitle())) return i;
        }
        return -1;
    }

    private static void tap(RecyclerView list, int position) {
        // Scrolls, then measures and lays out at a fixed 480 by 800 so that a view holder exists
        // for the position before it is clicked.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** The page the activity started, built and shown. */
    private static SimpleBackActivity started(Activity from, SimpleBackPage expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        // Defaults to 0 when the page extra is absent, so an intent for another activity fails
        // here.
        assertEquals(expected.getValue(), next.getIntExtra("BUNDLE_KEY_PAGE", 0));
        return Robolectric.buildActivity(SimpleBackActivity.class, next).setup().visible().get();
    }

    private static RecyclerView list(Activity page) {
        return (RecyclerView) page.findViewById(R.id.recyclerView);
    }

    @Test
    public void forumGuideShowsTheBoardsAndABoardItsPostsWhichOpen() throws Exception {
        TestServer.signIn("13800000002", "654321");
        // The create reply carries the new post's id as a string attribute, which is kept to check
        // the detail intent later.
        final Long[] made = new Long[1];
        HealthApi.createBbsPost(new ApiCallback<Result>() {
            @Override
            public void onSuccess(int status, Result r) {
                made[0] = Long.valueOf(r.getAttrs().get("id"));
            }
        }, AppContext.getInstance().getLoginUid(), "一周少盐菜单", "周一清炒芥蓝", null, "member", "饮食交流");
        TestServer.await(() -> made[0] != null);

        SimpleBackActivity forum = openGuide("病友论坛", SimpleBackPage.BBS_INDEX);
        final RecyclerView boards = list(forum);
        TestServer.await(() -> rowOf(boards, "饮食交流") >= 0);
        tap(boards, rowOf(boards, "饮食交流"));
        SimpleBackActivity board = started(forum, SimpleBackPage.BBSLIST);
        // The board's page receives the board name as its catalog argument.
        assertEquals("饮食交流", board.getIntent().getBundleExtra("BUNDLE_KEY_ARGS").getString("BUNDLE_KEY_CATALOG"));
        final RecyclerView posts = list(board);
        TestServer.await(() -> rowOf(posts, "一周少盐菜单") >= 0);
        // Row 0 proves the post made at the start is the board's newest.
        assertEquals(0, rowOf(posts, "一周少盐菜单")); // newest first

        tap(posts, 0);
        Intent open = shadowOf(board).getNextStartedActivity();
        // The post row starts the detail page with the post's id as a Long extra, which equals the
        // id from the create reply.
        assertEquals(made[0], open.getSerializableExtra("id"));
        final DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, open).setup().visible().get();
        TestServer.await(() -> "一周少盐菜单".equals(detail.titleView.getText().toString()));
    }

    @Test
    public void boardGuideListsItsPostsAndShowsAPostWrittenFromIt() throws Exception {
        TestServer.signIn("13800000002", "654321");
        SimpleBackActivity board = openGuide("控酸经验", SimpleBackPage.BBSLIST);
        final RecyclerView posts = list(board);
        TestServer.await(() -> !((BaseRecyclerAdapter<?>) posts.getAdapter()).getItems().isEmpty());

        // The board's title-bar action starts the create page for a result.
        board.findViewById(R.id.tit_save).performClick();
        Intent create = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(SimpleBackPage.CREATEBBS.getValue(), create.getIntExtra("BUNDLE_KEY_PAGE", 0));
        final SimpleBackActivity write = Robolectric.buildActivity(SimpleBackActivity.class, create).setup().visible().get();
        // The create page takes its category from the board it was opened on.
        assertEquals("控酸经验", ((TextView) write.findViewById(R.id.tv_category)).getText().toString());
        ((EditText) write.findViewById(R.id.et_topic_title)).setText("晚饭后散步半小时");
        ((EditText) write.findViewById(R.id.et_topic_content)).setText("坚持了两个月");
        write.findViewById(R.id.tit_save).performClick();
        TestServer.await(() -> write.isFinishing());

        // Hands the create page's result code back to the board, as the framework would on return,
        // and the board is then expected to list the new post.
        shadowOf(board).receiveResult(create, shadowOf(write).getResultCode(), null);
        TestServer.await(() -> rowOf(posts, "晚饭后散步半小时") >= 0);
    }
}
