/*
 * Reads the board name from the arguments, then loads pages of Post through HealthApi.getBbsList
 * with page.getNextPage(), caching under a key per board. initView() puts a create button into the
 * host's title bar and registers a receiver. Both a RESULT_OK answer from the create page and the
 * broadcast call refresh(). The receiver registered in initView() is unregistered in onDestroy(),
 * so the two must stay paired.
 */
package com.zennorix.health.ui.bbs;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.zennorix.gout.R;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.adapter.NewsListAdapter;
import com.topstcn.core.bean.Page;

/**
 * 话题列表: the posts of one board (BUNDLE_KEY_CATALOG). The title bar's button writes a post in
 * the board; the list reloads when that page answers RESULT_OK and on ACTION_BBS_CHANGED.
 */
public class BBSListFragment extends BaseRecyclerViewPageFragment<Post> {

    /**
     * The result arrives through SimpleBackActivity.onActivityResult, which forwards only codes
     * whose top 16 bits are zero. This value must therefore stay below 0x10000.
     */
    public static final int REQUEST_CODE_CREATE_BBS = 1000;

    private String catalog;

    private BroadcastReceiver changedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            // A missing argument leaves catalog null, and the request and the cache key
            // "bbs_list_null" then use it.
            catalog = bundle.getString("BUNDLE_KEY_CATALOG");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        // The cast requires a BaseActivity host, since titleSave is a field of that class.
        BaseActivity host = (BaseActivity) getActivity();
        host.titleSave.setText(R.string.actionbar_title_create_topic);
        host.titleSave.setVisibility(View.VISIBLE);
        // Clicks land in onClick below, and only the tit_save id opens the create page.
        host.titleSave.setOnClickListener(this);
        activity.registerReceiver(changedReceiver, new IntentFilter(AppRouter.ACTION_BBS_CHANGED));
    }

    @Override
    protected void loadData() {
        HealthApi.getBbsList(catalog, page.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<Post> createAdapter() {
        return new NewsListAdapter(activity, BaseRecyclerAdapter.ONLY_FOOTER, dataList);
    }

    @Override
    protected TypeReference<Page<Post>> getTypeReference() {
        return new TypeReference<Page<Post>>() {
        };
    }

    @Override
    protected String getCacheKey() {
        // One cache per board: board "A" caches under bbs_list_A, so boards never show each
        // other's posts.
        return "bbs_list_" + catalog;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Post post = adapter.getItem(position);
        if (post != null) {
            AppRouter.openPostDetail(getActivity(), post);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.tit_save) {
            Bundle bundle = new Bundle();
            bundle.putString("BUNDLE_KEY_CATALOG", catalog);
            // Started on the activity, not on the fragment, so the result comes back through the
            // host's forwarding rather than the fragment manager.
            AppRouter.openSimpleBackPageForResult(getActivity(), SimpleBackPage.CREATEBBS, bundle, REQUEST_CODE_CREATE_BBS);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed creation leaves the list as it is.
        if (requestCode == REQUEST_CODE_CREATE_BBS && resultCode == Activity.RESULT_OK) {
            refresh();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        activity.unregisterReceiver(changedReceiver);
    }
}
