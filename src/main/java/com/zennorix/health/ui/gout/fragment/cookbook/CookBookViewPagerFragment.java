/*
 * Builds a tabbed pager of cookbook channels with one NewsListFragment per channel. loadData takes
 * the channel list from the cache under cacheKey. On a miss it fetches the list through HealthApi
 * and caches an OK response for COOKBOOK_CACHE_TIME. Both paths feed onDataLoaded, which selects
 * the tab whose name equals the code argument, and createPagerItems turns dataList into pages. A
 * page-change listener keeps currentIndex in step with the selected tab, logs the channel code,
 * and releases video players once a swipe settles.
 */
package com.zennorix.health.ui.gout.fragment.cookbook;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.zennorix.health.model.video.RespVideoType;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.fragment.NewsListFragment;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.widget.EmptyLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

public class CookBookViewPagerFragment extends
        BaseViewPageFragment<RespVideoType.ChannelsBean> implements View.OnClickListener {
    /**
     * Argument key for the channel name to preselect; createPagerItems also uses it as the key for
     * each page's channel code.
     */
    public static final String KEY_CODE_TAG = "BUNDLE_KEY_CODE_TAG";

    /**
     * Last channel response, whether it came from the cache or from the network.
     */
    private RespVideoType videoType;

    /**
     * Channel name to preselect; stays null when there are no arguments or the key is missing.
     */
    private String code;

    @Override
    protected boolean isAutoLoad() {
        return false;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            code = args.getString(KEY_CODE_TAG);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g_viewpage_cookbook;
    }

    @Override
    public void loadData() {
        // Hidden before loading starts. A failed or non-OK response shows it again through
        // setErrorType(NETWORK_ERROR).
        errorLayout.setVisibility(View.GONE);
        super.loadData();
        // A cached response skips the request entirely, so the channels come straight from the
        // cache entry.
        videoType = (RespVideoType) cache.getAsObject(cacheKey);
        if (null != videoType) {
            onDataLoaded(videoType.getChannels());
        } else {
            HealthApi.getCookbookTypes(new ApiCallback<RespVideoType>() {
                @Override
                public void onSuccess(int statusCode, RespVideoType data) {
                    super.onSuccess(statusCode, data);
                    if (null != data && data.OK()) {
                        videoType = data;
                        onDataLoaded(videoType.getChannels());
                        // Stored only after onDataLoaded and only in the OK branch, so an error
                        // response is never cached.
                        cache.put(cacheKey, videoType, AppConstants.COOKBOOK_CACHE_TIME);
                    } else {
                        errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }

                @Override
                public void onFailure(String message) {
                    super.onFailure(message);
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                }
            });
        }
        // On a cache miss this runs before the response arrives, so it uses the previous
        // currentIndex. onDataLoaded moves the pager again if a name matches.
        viewPager.setCurrentItem(currentIndex);
        // The listener is set each time loadData runs, not once per view.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // loadData reads currentIndex when it reselects the page. dataList.get requires
                // the position to lie within the loaded channel list.
                currentIndex = position;
                EventTracker.onEvent(getActivity(), EventTracker.EVENT_COOKBOOK_CHANNEL,
                        dataList.get(currentIndex).getCode());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    case ViewPager.SCROLL_STATE_IDLE:
                        // Stops any video players once a swipe comes to rest, so playback does not
                        // go on in a page that is off screen.
                        JCVideoPlayer.releaseAllVideos();
                        break;
                }

            }
        });
    }

    @Override
    protected void onDataLoaded(List<RespVideoType.ChannelsBean> data) {
        super.onDataLoaded(data);
        for (int i = 0; i < data.size(); i++) {
            // Matches on the channel name, not the code, and the first match wins. With no match,
            // or a null code, currentIndex is left unchanged.
            if (StringUtils.isEquals(data.get(i).getName(), code)) {
                currentIndex = i;
                viewPager.setCurrentItem(currentIndex);
                break;
            }
        }
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        // One page per channel, in dataList order. The tab title is the channel name, and each
        // page gets the channel code under KEY_CODE_TAG and a fixed label under "bundle_key_code".
        FragmentPagerItems items = FragmentPagerItems.with(getActivity()).create();
        for (RespVideoType.ChannelsBean videoCategory : dataList) {
            Bundle args = new Bundle();
            args.putString("bundle_key_code", "食谱");
            args.putString(KEY_CODE_TAG, videoCategory.getCode());
            FragmentPagerItem item = FragmentPagerItem.of(videoCategory.getName(),
                    NewsListFragment.class, args);
            items.add(item);
        }
        return items;
    }

    @OnClick({R.id.iv_search})
    @Override
    public void onClick(View view) {
        // Base handling runs first; this class handles only iv_search.
        super.onClick(view);
        switch (view.getId()) {

            case R.id.iv_search:
                AppRouter.openSearch(getActivity(), "cookbook");
                break;
        }
    }
}
