/*
 * Exercises the food pages: the encyclopedia pager whose tabs each hold a FoodFragment list, the
 * web food detail that loads a bundled HTML asset and keeps a favourite on the server, and the
 * native FOOD_DETAIL page filled from the server reply. Pages are opened through AppRouter and
 * shown by GoutTests.openStarted. They are checked only after TestServer.await or awaitReplies has
 * let the server replies reach the views. Food id 999 exercises the failed-load path.
 */
package com.zennorix.health.gout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.fragment.FoodDetailFragment;
import com.zennorix.health.ui.gout.fragment.FoodFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The food encyclopedia, the food detail web page with its favourite, and the native food detail. */
@RunWith(RobolectricTestRunner.class)
public class FoodTest {

    @Test
    public void encyclopediaTabListsItsLevelAndATapOpensTheFoodDetail() throws Exception {
        TestServer.start();
        AppRouter.openFoodView(GoutTests.caller(), "低嘌呤");
        Fragment pager = GoutTests.openStarted();
        ViewPager tabs = (ViewPager) pager.getView().findViewById(R.id.view_pager);
        // Opened for 低嘌呤, the pager must stand at position 2.
        assertEquals(2, tabs.getCurrentItem());
        FoodFragment low = null, middle = null;
        // The tab fragments are found by their bundle_key_index argument rather than by pager
        // position: 0 is the low list, 1 the middle list.
        for (Fragment f : pager.getChildFragmentManager().getFragments()) {
            if (f instanceof FoodFragment && f.getArguments().getInt("bundle_key_index") == 0) low = (FoodFragment) f;
            if (f instanceof FoodFragment && f.getArguments().getInt("bundle_key_index") == 1) middle = (FoodFragment) f;
        }
        final RecyclerView grid = (RecyclerView) low.getView().findViewById(R.id.recyclerView);
        GoutTests.awaitRows(grid, 2);
        // The first row is fetched by the view type of adapter item 0.
        View cell = GoutTests.row(grid, grid.getAdapter().getItemViewType(0));
        assertEquals("黄瓜", ((TextView) cell.findViewById(R.id.tv_title)).getText().toString());
        // The tap starts the detail from the application context, so the intent is read there. It
        // must name the FOOD_DETAIL_V2 page with detail_id 301 for 黄瓜.
        cell.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SimpleBackPage.FOOD_DETAIL_V2.getValue(), detail.getIntExtra("BUNDLE_KEY_PAGE", -1));
        assertEquals(301L, detail.getBundleExtra("BUNDLE_KEY_ARGS").getLong("detail_id"));

        tabs.setCurrentItem(1); // 中嘌呤: its own foods, not those of the tab loaded before
        // Waits for the middle tab's own reply before reading its first row.
        TestServer.awaitReplies();
        RecyclerView middleGrid = (RecyclerView) middle.getView().findViewById(R.id.recyclerView);
        assertEquals("豆腐", ((TextView) GoutTests.rowAt(middleGrid, 0).findViewById(R.id.tv_title)).getText().toString());
    }

    private static View openWebDetail() throws Exception {
        // Id 303 with the name 带鱼 opens the web detail.
        AppRouter.openFoodDetail(GoutTests.caller(), 303L, "带鱼");
        final View page = GoutTests.openStarted().getView();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                String url = shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
                // The detail counts as loaded once the WebView got the asset page with its data
                // query.
                return url != null && url.contains("food_detail.html?data=");
            }
        });
        RuntimeEnvironment.getApplication().getAssets().open("food/food_detail.html").close(); // the page it loads ships
        return page;
    }

    @Test
    public void favouriteOnTheFoodDetailIsSavedAndShownWhenOpenedAgain() throws Exception {
        GoutTests.signIn();
        View page = openWebDetail();
        final TextView favor = (TextView) page.findViewById(R.id.action_favor);
        // Records the server's favourite state first, so either starting state works.
        final boolean before = favor.isSelected();
        favor.performClick();
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return favor.isSelected() != before;
            }
        });
        // A newly opened detail must show the flipped favourite, which shows the change was saved.
        assertEquals(!before, openWebDetail().findViewById(R.id.action_favor).isSelected());
    }

    @Test
    public void nativeFoodDetailShowsLevelAliasesAndSections() throws Exception {
        TestServer.start();
        Bundle args = new Bundle();
        // The native page reads its id and name from these argument keys.
        args.putLong("bundle_key_id", 303L);
        args.putString("bundle_key_name", "带鱼");
        AppRouter.openSimpleNoActionBarPage(GoutTests.caller(), SimpleBackPage.FOOD_DETAIL, args);
        final View page = GoutTests.openStarted().getView();
        final TextView level = (TextView) page.findViewById(R.id.food_level);
        // The level text stays empty until the reply fills it.
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return level.getText().length() > 0;
            }
        });
        assertEquals("高嘌呤", level.getText().toString());
        // A high level picks the bg_purine_high background.
        assertEquals(R.drawable.bg_purine_high, shadowOf(level.getBackground()).getCreatedFromResId());
        // One alias view and six attribute rows are built from the reply for food 303.
        assertEquals(1, ((ViewGroup) page.findViewById(R.id.ll_alias)).getChildCount());
        assertEquals(6, ((RecyclerView) page.findViewById(R.id.recyclerView_attrs)).getAdapter().getItemCount());
        assertEquals("痛风、高尿酸者", ((TextView) page.findViewById(R.id.tabu)).getText().toString());
        assertTrue(page.findViewById(R.id.eat_title).getVisibility() == View.VISIBLE);
    }

    @Test
    public void shareOfAFoodThatDidNotLoadIsTold() throws Exception {
        TestServer.start();
        Bundle args = new Bundle();
        // Id 999 with no name; awaitReplies lets that load end before share is tapped.
        args.putLong("bundle_key_id", 999L);
        AppRouter.openSimpleNoActionBarPage(GoutTests.caller(), SimpleBackPage.FOOD_DETAIL, args);
        View page = GoutTests.openStarted().getView();
        TestServer.awaitReplies();
        TestServer.enableClicks();
        page.findViewById(R.id.ib_share).performClick();
        // Sharing a food that never loaded must toast the load failure instead of sharing.
        assertEquals("内容加载失败...", ShadowToast.getTextOfLatestToast());
    }
}
