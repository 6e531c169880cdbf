/*
 * Hosts the video channels as swipeable tabs. loadData takes the channel list from the cache, or
 * on a miss requests it and caches the reply. It then hands the channels to onDataLoaded, and
 * createPagerItems turns dataList into one VideoListFragment page per channel. currentIndex holds
 * the selected tab; it is set by selectChannel and by page selection and is applied to the pager
 * on each load. A settled swipe releases any playing video, and the search icon opens video
 * search.
 */
package com.zennorix.health.ui.video;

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
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.widget.EmptyLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.StringUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class VideoViewPageFragment extends BaseViewPageFragment<RespVideoType.ChannelsBean> {
    /**
     * Matches by channel name, not by code, and falls back to index 0 when nothing matches or the
     * list is empty; e.g. with channels A, B, C and type B, the reload that follows moves the
     * pager to index 1.
     */
    public void selectChannel(String type) {
        this.currentIndex = 0;

        for (int i = 0, len = this.dataList.size(); i < len; i++) {
            String typeName = this.dataList.get(i).getName();
            if (StringUtils.equals(typeName, type)) {
                this.currentIndex = i;
                break;
            }
        }
        loadData();
    }

    public static final String KEY_CODE = "BUNDLE_KEY_CODE";

    @Override
    protected int getLayoutId() {
        return R.layout.s_viewpage_video;
    }

    @Override
    public void loadData() {
        // Hides an earlier error before the new attempt, so it does not stay on screen over fresh
        // data.
        errorLayout.setVisibility(View.GONE);
        super.loadData();
        // A cache hit skips the network; on a miss, a good reply is stored for
        // CACHE_TIME_VIDEO_TYPE.
        videoType = (RespVideoType) cache.getAsObject(cacheKey);
        if (videoType != null) {

            onDataLoaded(videoType.getChannels());
        } else {
            HealthApi.getVideoTypes(new ApiCallback<RespVideoType>() {
                @Override
                public void onSuccess(int code, RespVideoType res) {
                    super.onSuccess(code, res);
                    // Only a non-null reply that reports OK is shown and cached; otherwise the
                    // same network error appears as on failure.
                    if (res != null && res.OK()) {
                        videoType = res;
                        onDataLoaded(videoType.getChannels());
                        cache.put(cacheKey, videoType, AppConstants.CACHE_TIME_VIDEO_TYPE);
                    } else {
                        errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                    }
                }

                @Override
                public void onFailure(String msg) {
                    super.onFailure(msg);
                    errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                }

                @Override
                public void onFinish() {
                    super.onFinish();

                }
            });
        }

        // Applies currentIndex, e.g. the index chosen by selectChannel.
        viewPager.setCurrentItem(currentIndex);

        // Set again on every load; a selection updates currentIndex and logs the channel code as
        // an event.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                VideoViewPageFragment.this.currentIndex = position;
                EventTracker.onEvent(getActivity(), EventTracker.EVENT_VIDEO_CHANNEL, dataList.get(currentIndex).getCode());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // Runs only once a swipe has settled.
                if (state == ViewPager.SCROLL_STATE_IDLE) {
                    JCVideoPlayer.releaseAllVideos();
                }
            }
        });

    }

    @Override
    @OnClick({R.id.iv_video_search})
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_video_search:
                // Opens search limited to the video scope, with its own title.
                AppRouter.openSearch(getActivity(), "video", "健康视频");
                break;
            default:
                break;
        }
    }

    /**
     * Latest channel reply, taken from the cache or from the network.
     */
    private RespVideoType videoType;

    @Override
    protected boolean isTabsFixed() {
        return false;
    }


    @Override
    protected FragmentPagerItems createPagerItems() {

        FragmentPagerItems items = FragmentPagerItems.with(getActivity()).create();
        int len = dataList.size();
        for (int i = 0; i < len; i++) {
            RespVideoType.ChannelsBean type = dataList.get(i);
            Bundle args = new Bundle();
            // Each page receives only the channel code under KEY_CODE, which VideoListFragment
            // reads in readArguments; the channel name becomes the tab title.
            args.putString(KEY_CODE, type.getCode());

            items.add(FragmentPagerItem.of(type.getName(), VideoListFragment.class, args));
        }
        return items;
    }
}
