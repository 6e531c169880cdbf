/*
 * Shows posts in a ListView by reusing NewsListAdapter.bindPost, so both lists render
 * list_cell_news rows identically; getRealView is the base adapter's per-row hook.
 */
package com.zennorix.health.ui.news.adapter;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.zennorix.gout.R;
import com.zennorix.health.base.BaseListAdapter;
import com.zennorix.health.model.news.Post;

/**
 * The posts of a special topic in a ListView, one row each as in NewsListAdapter.
 */
public class NewsListOlderAdapter extends BaseListAdapter<Post> {

    private final Activity activity;

    /**
     * @param fragment the page that shows the list
     */
    public NewsListOlderAdapter(Activity activity, Fragment fragment) {
        this.activity = activity;
    }

    @Override
    protected View getRealView(int position, View convertView, ViewGroup parent) {
        // A recycled row already has the layout, so inflation happens only for new rows; bindPost
        // then overwrites every field it sets.
        if (convertView == null) {
            convertView = getLayoutInflater(parent.getContext()).inflate(R.layout.list_cell_news, parent, false);
        }
        NewsListAdapter.bindPost(convertView, dataList.get(position), activity);
        return convertView;
    }
}
