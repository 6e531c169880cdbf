/*
 * Checks the three lists behind the 我 tab. For each one the test first does, through the app, what
 * the list records: favouring a food, opening a news post, or writing a forum post. openFromMe
 * then opens the tab, taps the control and builds the started page, waiting for server replies at
 * each step. row reads the item model from the adapter, and rowView lays the list out so row views
 * exist; both expect the page's list under R.id.recyclerView.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.loopj.android.http.TextHttpResponseHandler;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.MainTab;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.me.UserPostsPagerFragment;
import com.zennorix.health.ui.news.DetailActivity;

import cz.msebera.android.httpclient.Header;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/** The 我 tab's own lists: 我的收藏, 我的浏览 and 我的话题, each showing what the user did before. */
@RunWith(RobolectricTestRunner.class)
public class MyListsTest {

    /** Starts the app as a user does, opens the 我 tab and taps the control; returns the page it opens. */
    private static SimpleBackActivity openFromMe(int control) throws Exception {
        MainActivity main = TestServer.startApp();
        main.selectTab(MainTab.ME.ordinal());
        // Waits for the tab's own requests before tapping, so the control acts on a loaded page.
        TestServer.awaitReplies();
        main.findViewById(control).performClick();
        SimpleBackActivity page = Robolectric.buildActivity(SimpleBackActivity.class, shadowOf(main).getNextStartedActivity()).setup().visible().get();
        TestServer.awaitReplies();
        return page;
    }

    @SuppressWarnings("unchecked")
    private static Post row(View page, int position) {
        // Reads the adapter's item directly, so unlike rowView it needs no layout.
        return ((BaseRecyclerAdapter<Post>) ((RecyclerView) page.findViewById(R.id.recyclerView)).getAdapter()).getItem(position);
    }

    /** The bound row view at that position, laid out. */
    private static View rowView(View page, int position) {
        RecyclerView list = (RecyclerView) page.findViewById(R.id.recyclerView);
        // Row views exist only after measure and layout; a 1080 by 1920 size leaves room for the
        // first rows.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    @Test
    public void myFavouritesListsTheFoodFavouredOnItsDetailAndOpensIt() throws Exception {
        Session.signIn("13800000004");
        // A bare Activity serves only as the starting point for AppRouter, so the started intent
        // can be read from its shadow.
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openFoodDetail(from, 303L, "带鱼");
        View detail = Robolectric.buildActivity(SimpleNoActionBarActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get()
                .getFragment().getView();
        TestServer.awaitReplies();
        final TextView favor = (TextView) detail.findViewById(R.id.action_favor);
        favor.performClick();
        // The favour button becomes selected once the favour is done, and the favourites list is
        // opened only after that.
        TestServer.await(() -> favor.isSelected());

        SimpleBackActivity page = openFromMe(R.id.ly_myfav);
        View list = page.getFragment().getView();
        assertEquals("带鱼", ((TextView) rowView(list, 0).findViewById(R.id.tv_news_title)).getText().toString());
        rowView(list, 0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals(SimpleBackPage.FOOD_DETAIL_V2.getValue(), opened.getIntExtra("BUNDLE_KEY_PAGE", 0));
        // The row opens the food detail page with the same id, 303, passed under detail_id in the
        // args bundle.
        assertEquals(303L, opened.getBundleExtra("BUNDLE_KEY_ARGS").getLong("detail_id"));
    }

    @Test
    public void myHistoryListsTheOpenedPostFirstOpensItAndALongPressDeletesIt() throws Exception {
        Session.signIn("13800000004");
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openNewsDetail(from, 502L, "news");
        // Building and showing the detail is what opens the post; the history list is read after
        // its replies.
        Robolectric.buildActivity(DetailActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible();
        TestServer.awaitReplies();

        SimpleBackActivity page = openFromMe(R.id.ly_myhistory);
        View list = page.getFragment().getView();
        assertEquals(Long.valueOf(502L), row(list, 0).getId());
        assertEquals("痛风发作时该冷敷还是热敷", ((TextView) rowView(list, 0).findViewById(R.id.tv_news_title)).getText().toString());
        rowView(list, 0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        // Posts from history open in the detail activity with the newsdetail display type and the
        // post id under id.
        assertEquals("newsdetail", opened.getStringExtra(AppRouter.DISPLAY_TYPE_KEY));
        assertEquals(502L, opened.getLongExtra("id", 0));

        rowView(list, 0).performLongClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.awaitReplies();
        // After the delete the list may be empty, in which case row returns null, or it may start
        // with another post; either way 502 is no longer first.
        assertTrue(row(list, 0) == null || row(list, 0).getId() != 502L);
    }

    @Test
    public void myTopicsTabListsThePostTheUserWroteAndOpensIt() throws Exception {
        Session.signIn("13800000004");
        final String[] posted = new String[1];
        // onFailure also fills the slot, with an empty string, so the await below ends whether or
        // not the post was accepted; the list check then shows the outcome.
        HealthApi.createBbsPost(new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int status, Header[] headers, String body) {
                posted[0] = body;
            }

            @Override
            public void onFailure(int status, Header[] headers, String body, Throwable e) {
                posted[0] = "";
            }
        }, AppContext.getInstance().getLoginUid(), "小孙的饮食日记", "今天没吃海鲜", null, "饮食", null);
        TestServer.await(() -> posted[0] != null);

        SimpleBackActivity page = openFromMe(R.id.ly_mytopic);
        UserPostsPagerFragment pager = (UserPostsPagerFragment) page.getFragment();
        View list = pager.getCurrentFragment().getView();
        PagerAdapter tabs = ((ViewPager) page.findViewById(R.id.view_pager)).getAdapter();
        // For the user's own topics the pager has only the one tab.
        assertEquals(1, tabs.getCount());
        assertEquals("我发布的", tabs.getPageTitle(0).toString());
        assertEquals("小孙的饮食日记", ((TextView) rowView(list, 0).findViewById(R.id.tv_news_title)).getText().toString());
        rowView(list, 0).performClick();
        Intent opened = shadowOf(page).getNextStartedActivity();
        assertEquals("bbsdetail", opened.getStringExtra(AppRouter.DISPLAY_TYPE_KEY));
        // The forum post opens with the bbsdetail display type and the id of the listed row.
        assertEquals(row(list, 0).getId().longValue(), opened.getLongExtra("id", 0));
    }
}
