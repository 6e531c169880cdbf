/*
 * Plugs into BaseRecyclerViewPageFragment. readArguments stores the type and subtype. loadData
 * asks HealthApi.getWikiList for the next page and hands the base class's callback to it.
 * getTypeReference supplies the Page<Post> reply type. Rows are drawn by NewsListAdapter, and a
 * tap sends the post's title, id and type to AppRouter.openDetailPage.
 */
package com.zennorix.health.ui.tools.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.adapter.NewsListAdapter;
import com.topstcn.core.bean.Page;

/**
 * 百科列表: the posts HealthApi.getWikiList gives for the type "bundle_key_type" and the subtype
 * "bundle_key_subtype" (none for all of the type), page by page; a tap opens the article.
 * GuideTypeListActivity shows it under its title, GuideTypeTabsViewPagerFragment as each tab.
 */
public class GuideTypeListFragment extends BaseRecyclerViewPageFragment<Post> {

    private String type;
    private String subtype;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // Without arguments, type and subtype stay null and are passed to getWikiList as null.
        if (args != null) {
            type = args.getString("bundle_key_type");
            subtype = args.getString("bundle_key_subtype");
        }
    }

    @Override
    protected void loadData() {
        HealthApi.getWikiList(type, subtype, page.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<Post> createAdapter() {
        // The adapter is given the base class's dataList itself, not a copy of it.
        return new NewsListAdapter(activity, BaseRecyclerAdapter.ONLY_FOOTER, dataList);
    }

    @Override
    protected TypeReference<Page<Post>> getTypeReference() {
        // The anonymous subclass keeps the generic type Page<Post> at run time, which a plain
        // class literal cannot do.
        return new TypeReference<Page<Post>>() {
        };
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
        Post item = adapter.getItem(position);
        // Only a non-null post opens a detail page; otherwise the tap does nothing.
        if (item != null) {
            AppRouter.openDetailPage(activity, item.getTitle(), item.getId(), item.getType());
        }
    }
}
