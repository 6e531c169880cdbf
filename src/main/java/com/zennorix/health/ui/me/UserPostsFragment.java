/*
 * Same paged-list pattern as the order tabs: the type comes from the arguments
 * UserPostsPagerFragment sets, loadData asks for the next page of that type, and the base decodes
 * the answer with getTypeReference into dataList for NewsListAdapter. A tap hands the whole Post
 * to the detail page, not just its id.
 */
package com.zennorix.health.ui.me;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.topstcn.core.bean.Page;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.adapter.NewsListAdapter;

/**
 * A tab of 我的话题: the signed-in user's forum posts of one type (KEY_TYPE), page by page from
 * HealthApi.getMyPostList; a tap opens the post's detail.
 */
public class UserPostsFragment extends BaseRecyclerViewPageFragment<Post> {

    public static final String KEY_TYPE = "type";

    /**
     * Stays null when the fragment gets no arguments, and is then passed to getMyPostList as null.
     */
    private String type;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            type = args.getString(KEY_TYPE);
        }
    }

    @Override
    protected void loadData() {
        HealthApi.getMyPostList(type, page.getNextPage(), callback);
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
    public void onItemClick(View view, int position, long itemId) {
        Post item = adapter.getItem(position);
        if (item != null) {
            // The whole item is passed, so the detail page starts from what the list already
            // holds.
            AppRouter.openPostDetail(getActivity(), item);
        }
    }
}
