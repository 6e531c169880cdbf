package com.zennorix.health.index;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.TestServer;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.ui.SimpleNoActionBarActivity;
import com.zennorix.health.ui.news.fragment.NewsListFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** News: a category's list in the news tab, and a special topic page. */
@RunWith(RobolectricTestRunner.class)
public class NewsTest {

    @Test
    public void categoryListShowsItsPostsAndOpensOne() throws Exception {
        TestServer.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().visible().get();
        main.selectTab(1);
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(((ImageView) main.findViewById(R.id.iv_search)).getDrawable());
        NewsListFragment news = null;
        for (Fragment f : main.getCurrentFragment().getChildFragmentManager().getFragments())
            if (f instanceof NewsListFragment && "资讯".equals(f.getArguments().getString("bundle_key_code"))) news = (NewsListFragment) f;
        final RecyclerView list = (RecyclerView) news.getView().findViewById(R.id.recyclerView);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter() != null && ((BaseRecyclerAdapter<?>) list.getAdapter()).getItems().size() == 2;
            }
        });
        Post first = (Post) ((BaseRecyclerAdapter<?>) list.getAdapter()).getItem(0);
        assertEquals(Long.valueOf(501), first.getId());
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(first.getId(), detail.getSerializableExtra("id"));
    }

    @Test
    public void specialPageGroupsItsPostsByCategoryAndOpensThem() throws Exception {
        TestServer.start();
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        AppRouter.openTopicList(from, 1102L, 0);
        Activity page = Robolectric.buildActivity(SimpleNoActionBarActivity.class, shadowOf(from).getNextStartedActivity()).setup().visible().get();
        final ListView list = (ListView) page.findViewById(R.id.listview);
        TestServer.await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() > 2;
            }
        });
        assertEquals("痛风用药专题", ((TextView) page.findViewById(R.id.tv_special_title)).getText().toString());
        List<String> rows = new ArrayList<>();
        for (int i = 1; i < list.getAdapter().getCount(); i++) {
            Object o = list.getAdapter().getItem(i);
            if (o instanceof Post) rows.add(((Post) o).getType() + ":" + (((Post) o).getId() == null ? ((Post) o).getTitle() : ((Post) o).getId()));
        }
        assertEquals("[title:资讯, news:502, title:kepu, video-small:601]", rows.toString());
        list.performItemClick(list, 4, 0);
        Intent detail = shadowOf(page).getNextStartedActivity();
        assertEquals(Long.valueOf(601), detail.getSerializableExtra("id"));
    }
}
