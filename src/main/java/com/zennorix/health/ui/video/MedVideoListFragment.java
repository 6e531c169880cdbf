/*
 * Shows a cached, single-request list of medical video entries for one category. The category
 * string comes from the arguments and drives both the request and the cache key. The base list
 * fragment calls loadData and reads the reply as RespMedVideoList through getResultClass.
 * parseResult then unwraps the entries for the search-result adapter, and a tap opens the detail
 * screen for the tapped entry.
 */
package com.zennorix.health.ui.video;

import android.os.Bundle;
import android.view.View;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.model.search.RespSearch;
import com.zennorix.health.model.video.RespMedVideoList;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.search.adapter.SearchResultOtherAdapter;
import com.topstcn.core.bean.Result;

import java.util.List;

/**
 * 医学视频
 */

public class MedVideoListFragment extends BaseRecyclerViewListFragment<RespSearch.SearchData, RespMedVideoList> {
    /**
     * Argument key under which callers pass the category string; it is read once in readArguments.
     */
    public static final String KEY_TYPE = "bundle_key_type";

    /**
     * Stays null when no arguments were given; loadData then passes null, and the cache key
     * becomes med_video_list_null.
     */
    private String type;

    @Override
    protected List parseResult(Result result) {
        return extractList((RespMedVideoList) result);
    }

    @Override
    protected void readArguments(Bundle arguments) {
        super.readArguments(arguments);
        if (arguments != null) {
            type = arguments.getString(KEY_TYPE);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_tools;
    }

    @Override
    protected BaseRecyclerAdapter createAdapter() {
        return new SearchResultOtherAdapter(getActivity(), BaseRecyclerAdapter.NEITHER);
    }

    @Override
    protected void loadData() {
        HealthApi.getMedVideo(type, callback);
    }

    @Override
    protected Class getResultClass() {
        return RespMedVideoList.class;
    }

    protected List<RespSearch.SearchData> extractList(RespMedVideoList model) {
        return model.getList();
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        // When getItem yields null, no detail screen is opened.
        RespSearch.SearchData searchData = adapter.getItem(position);
        if (searchData != null)
            AppRouter.openNewsDetail(getActivity(), searchData.getId(),searchData.getType(),searchData.getVideoUrl(),0,0);
    }

    @Override
    protected String getType() {
        return type;
    }
    @Override
    protected String getCacheKey() {
        // Each category gets its own key, so categories do not overwrite each other's cached list;
        // e.g. type "a" caches under med_video_list_a.
        return "med_video_list_" + type;
    }

    @Override
    protected boolean hasCache() {
        return true;
    }
}
