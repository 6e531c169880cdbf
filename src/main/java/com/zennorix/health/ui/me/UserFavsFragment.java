/*
 * Plugs a favourites request into the shared paged-list base: loadData asks for the page after the
 * current one and hands over the base's callback, which decodes the answer with getTypeReference
 * into dataList, the list NewsListAdapter is built on. UserHistoryFragment extends this class and
 * keeps its item taps.
 */
package com.zennorix.health.ui.me;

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
 * 我的收藏: the signed-in user's favourites (the foods and cookbooks the detail pages add), page by
 * page from HealthApi.getFavoriteList; a tap opens the item as the lists open its kind.
 */
public class UserFavsFragment extends BaseRecyclerViewPageFragment<Post> {

    @Override
    protected void loadData() {
        // page.getNextPage() decides which page is asked for, so the same call serves the first
        // load and each further page; the first argument is passed as null.
        HealthApi.getFavoriteList(null, page.getNextPage(), callback);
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
            // The item's type is passed twice: once as the kind AppRouter routes by and once as
            // the type of the detail it opens.
            AppRouter.openByContentType(getActivity(), item.getType(), item.getId(), item.getTitle(), item.getType(), item.getUrl());
        }
    }
}
