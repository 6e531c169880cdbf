/*
 * Extends BaseViewPageFragment. readArguments stores the type and title, getTitle returns that
 * title, and loadData shows the loading state, then fetches the tab list from
 * HealthApi.getWikiTabs. A good reply goes to onDataLoaded, and a bad or failed one shows the
 * network error state. createPagerItems turns dataList into pager items: each is a
 * GuideTypeListFragment labelled with the entry's name, whose arguments carry the shared type and
 * the entry's code as its subtype. isTabsFixed returns false.
 */
package com.zennorix.health.ui.tools.fragment;

import android.os.Bundle;

import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.zennorix.health.model.video.RespVideoType;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.widget.EmptyLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.topstcn.core.services.callback.ApiCallback;

/**
 * The wiki tabs of a guide whose link starts with "tabs": the title "bundle_key_title" over one tab
 * for each subtype that HealthApi.getWikiTabs names for the type "bundle_key_type", each tab that
 * subtype's GuideTypeListFragment.
 */
public class GuideTypeTabsViewPagerFragment extends BaseViewPageFragment<RespVideoType.ChannelsBean> {

    private String type;
    private String title;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            type = args.getString("bundle_key_type");
            title = args.getString("bundle_key_title");
        }
    }

    @Override
    protected String getTitle() {
        return title;
    }

    @Override
    protected boolean isTabsFixed() {
        return false;
    }

    @Override
    protected void loadData() {
        // Set before the request so the page shows loading rather than nothing while it runs.
        errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        HealthApi.getWikiTabs(type, new ApiCallback<RespVideoType>() {
            @Override
            public void onSuccess(int code, RespVideoType res) {
                // A null reply, or one that is not OK, shows the network error state and skips
                // onDataLoaded.
                if (res != null && res.OK()) {
                    onDataLoaded(res.getChannels());
                } else {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }
            }

            @Override
            public void onFailure(String msg) {
                // The base callback's own handling runs first, then the error state is shown.
                super.onFailure(msg);
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        });
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems items = FragmentPagerItems.with(getActivity()).create();
        for (RespVideoType.ChannelsBean tab : dataList) {
            Bundle b = new Bundle();
            // Each tab repeats the parent type, so a tab with code "c" under type "t" makes its
            // list call getWikiList("t", "c", ...).
            b.putString("bundle_key_type", type);
            b.putString("bundle_key_subtype", tab.getCode());
            items.add(FragmentPagerItem.of(tab.getName(), GuideTypeListFragment.class, b));
        }
        return items;
    }
}
