/*
 * Runs one tab of search results. readArguments takes the type and keyword, loadData asks
 * HealthApi.searchV3 for the next page and hands the reply to the base class's callback, and
 * getTypeReference gives the shape of one page. A tap passes the hit to AppRouter.
 */
package com.zennorix.health.ui.search.fragment;

import android.os.Bundle;
import android.view.View;

import com.alibaba.fastjson.TypeReference;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.search.RespSearch;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.search.adapter.SearchResultOtherAdapter;
import com.topstcn.core.bean.Page;

/**
 * The hits of one search type ("bundle_key_type") for the keyword "bundle_key_search", page by
 * page from HealthApi.searchV3; a tap opens the hit.
 */
public class SearchResultOtherFragment extends BaseRecyclerViewPageFragment<RespSearch.SearchData> {

    private String type;
    private String keyword;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        // Without arguments both fields stay null and are sent to searchV3 as null.
        if (args != null) {
            type = args.getString("bundle_key_type");
            keyword = args.getString("bundle_key_search");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_search_result;
    }

    @Override
    protected boolean hasCache() {
        return false;
    }

    @Override
    protected void loadData() {
        // page.getNextPage() comes from the base class's paging state; getPageSize() sets how many
        // hits each call asks for.
        HealthApi.searchV3(keyword, type, getPageSize(), page.getNextPage(), callback);
    }

    @Override
    protected TypeReference<Page<RespSearch.SearchData>> getTypeReference() {
        // The anonymous subclass keeps the generic type Page<SearchData> at runtime, which
        // fastjson needs to build typed items.
        return new TypeReference<Page<RespSearch.SearchData>>() {
        };
    }

    @Override
    protected BaseRecyclerAdapter<RespSearch.SearchData> createAdapter() {
        return new SearchResultOtherAdapter(getActivity(), BaseRecyclerAdapter.ONLY_FOOTER);
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
        RespSearch.SearchData item = adapter.getItem(position);
        if (item != null) {
            // Passes the hit's id, type and video URL, with the two trailing zeros as they stand;
            // a null item is ignored.
            AppRouter.openNewsDetail(getActivity(), item.getId(), item.getType(), item.getVideoUrl(), 0, 0);
        }
    }
}
