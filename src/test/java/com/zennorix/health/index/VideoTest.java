/*
 * Covers the video tab of MainActivity and the medical video list reached through
 * AppRouter.openMedVideoList. The helper await blocks until a list's adapter holds exactly the
 * given number of items, then returns the list. The tab test finds the visible channel page,
 * checks its update notice and the id it opens, then checks the search icon's target. The list
 * test checks the id and resUrl that a row passes to the detail page.
 */
package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.SimpleBackActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.video.VideoListFragment;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Video: the channel tabs with their lists, and the medical video list. */
@RunWith(RobolectricTestRunner.class)
public class VideoTest {

    /**
     * Waits for an exact size, so a list that loads more rows than expected keeps the wait from
     * ending.
     */
    private static RecyclerView await(final RecyclerView list, final int size) throws Exception {
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems().size() == size;
            }
        });
        return list;
    }

    @Test
    public void channelTabsShowEachChannelsVideosAndOpenThem() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        // Tab index 2 is the video tab; idling lets its fragment create the channel pager.
        main.selectTab(2);
        shadowOf(Looper.getMainLooper()).idle();
        final ViewPager pager = (ViewPager) main.getCurrentFragment().getView().findViewById(R.id.view_pager);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The channel titles come from the server; the test waits for both pages before
                // reading page 1's title.
                return pager.getAdapter() != null && pager.getAdapter().getCount() == 2;
            }
        });
        assertEquals("用药", pager.getAdapter().getPageTitle(1).toString());
        pager.setCurrentItem(1);
        shadowOf(Looper.getMainLooper()).idle();
        VideoListFragment channel = null;
        // Only the page the pager shows has its user-visible hint set, so the loop keeps that
        // VideoListFragment.
        for (Fragment f : main.getCurrentFragment().getChildFragmentManager().getFragments())
            if (f instanceof VideoListFragment && f.getUserVisibleHint()) channel = (VideoListFragment) f;
        RecyclerView list = await((RecyclerView) channel.getView().findViewById(R.id.recyclerView), 1);
        TestServer.awaitReplies(); // the channel's reply counts its one video as new
        assertEquals("健康汇引擎有1条更新", ((TextView) channel.getView().findViewById(R.id.notify_view_text)).getText().toString());
        // The "用药" channel's single video has id 602; tapping it must start a page with that id.
        assertEquals(Long.valueOf(602), ((Post) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(0)).getId());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertEquals(Long.valueOf(602), shadowOf(main).getNextStartedActivity().getSerializableExtra("id"));
        shadowOf(Looper.getMainLooper()).idle();
        // enableClicks is called before the search icon is tapped; the icon must have its drawable
        // set.
        TestServer.enableClicks();
        assertNotNull(((ImageView) main.findViewById(R.id.iv_video_search)).getDrawable());
        main.findViewById(R.id.iv_video_search).performClick();
        // The icon starts search with the "video" type under bundle_key_type.
        assertEquals("video", shadowOf(main).getNextStartedActivity().getStringExtra("bundle_key_type"));
    }

    @Test
    public void medicalVideoListShowsTheTypesVideosAndOpensOneWithItsUrl() throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        // The type "gout" selects whose videos the list loads; exactly one is expected.
        AppRouter.openMedVideoList(from, "gout");
        SimpleBackActivity host = Robolectric.buildActivity(SimpleNoActionBarActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        RecyclerView list = await((RecyclerView) host.getFragment().getView().findViewById(R.id.recyclerView), 1);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(Long.valueOf(601), detail.getSerializableExtra("id"));
        // The detail intent carries both the id and the video's URL under "resUrl".
        assertEquals("http://static.example/video/601.mp4", detail.getStringExtra("resUrl"));
    }
}
