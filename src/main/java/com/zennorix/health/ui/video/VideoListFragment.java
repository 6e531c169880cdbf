/*
 * Pages through the videos of one channel. The channel code is set in the arguments by
 * VideoViewPageFragment and serves as both request parameter and cache key. After a refresh, a
 * banner reports the update count: the root layout slides down, the text pulses, and a handler
 * task slides it back up three seconds later. A detach listener, re-installed after each load,
 * releases the video players when a playing row leaves the list, and the page-hidden and pause
 * callbacks release them too. Tapping a row opens its detail with the current playback position
 * and marks the row read.
 */
package com.zennorix.health.ui.video;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.alibaba.fastjson.TypeReference;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.video.adapter.VideoListAdapter;
import com.zennorix.health.widget.video.VideoPlayerView;
import com.zennorix.health.widget.video.VideoSmallPlayerView;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.NetworkUtils;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

/**
 * 视频列表
 */
public class VideoListFragment extends BaseRecyclerViewPageFragment<Post> {
    /**
     * Channel code from the arguments; stays null when no bundle is given.
     */
    private String channelCode;

    // updateView
    @BindView(R.id.notify_view)
    RelativeLayout notifyView;
    @BindView(R.id.notify_view_text)
    TextView notifyTextView;
    @BindView(R.id.ll_root)
    LinearLayout rootView;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            channelCode = bundle.getString(VideoViewPageFragment.KEY_CODE);
        }
    }

    /**
     * Holds the pending hide task so that each new notice can cancel it and restart the
     * three-second countdown.
     */
    private Handler handler = new Handler();
    /**
     * Moves the root layout up by the banner's current height, read when the task runs, so the
     * offset follows the laid-out size.
     */
    private Runnable hideNotifyTask = new Runnable() {

        @Override
        public void run() {
            rootView.animate().translationY(-notifyView.getHeight()).setListener(new AnimatorListenerAdapter() {

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);


                }
            });

        }
    };

    /**
     * A missing network takes priority over any count; a count of 0 gives a fixed resting message,
     * and any other count is formatted into the text, e.g. 7 is shown inside the update message.
     */
    private void showUpdateNotice(int count) {
        // notify Text Style

        if (!NetworkUtils.isNetworkAvailable()) {
            notifyTextView.setText(getString(R.string.tip_no_internet));
        } else {
            if (count == 0) {
                notifyTextView.setText(String.format("休息一会儿吧", count));
            } else {
                notifyTextView.setText(String.format("健康汇引擎有%1$d条更新", count));
            }

        }

        // Cancels a hide left over from an earlier notice, so a second refresh within three
        // seconds does not hide the new banner early.
        handler.removeCallbacks(hideNotifyTask);

        // translationY 0 returns the root to its laid-out position and exposes the banner; the
        // pulse and the hide timer start only once this slide has ended.
        rootView.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);


                // The text scales from 1 to 1.1 and back over 800 ms, giving one short pulse.
                PropertyValuesHolder viewscaleX = PropertyValuesHolder.ofFloat("scaleX", 1F, 1.1F, 1F);

                PropertyValuesHolder viewscaleY = PropertyValuesHolder.ofFloat("scaleY", 1F, 1.1F, 1F);


                ObjectAnimator.ofPropertyValuesHolder(notifyTextView, viewscaleX, viewscaleY).setDuration(800).start();


                // The banner stays up for 3000 ms after the slide-in finishes, then hideNotifyTask
                // runs.
                handler.postDelayed(hideNotifyTask, 3000);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video;
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        Post bean = adapter.getItem(position);
        if (bean != null) {

            // The position is read from the tapped row's own player, so the detail screen receives
            // the point where playback stood.
            VideoPlayerView videoPlayerView = (VideoPlayerView) view.findViewById(R.id.videoplayer);
            AppRouter.openNewsDetail(getActivity(), bean.getId(), bean.getType(), videoPlayerView.getCurrentPositionWhenPlaying(), 0);
            markAsRead(bean.getId(), position);
        }
    }

    @Override
    protected void loadData() {
        // The page number comes from the base class's page object, so paging state lives there.
        HealthApi.getVideoList(channelCode, page.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<Post> createAdapter() {
        return new VideoListAdapter(getActivity(), BaseRecyclerAdapter.ONLY_FOOTER, adapterListener);
    }

    @Override
    protected TypeReference getTypeReference() {
        // The anonymous subclass keeps the generic type Page<Post> at run time, so fastjson can
        // build Post objects instead of plain maps.
        return new TypeReference<Page<Post>>() {
        };
    }

    @Override
    protected String getCacheKey() {
        // The channel code alone is the key, so each channel tab caches its own pages.
        return channelCode;
    }

    @Override
    protected int getEmptyLayoutId() {
        return AppConstants.VIDEO_EMPTY_LAYOUT;
    }

    @Override
    protected void addRefreshHint(Page<Post> page, Result result) {
        super.addRefreshHint(page, result);
        // The hint row is added only during a refresh when the refresh count is above 4 and is not
        // 20; e.g. refresh 7 with topSize 2 inserts it at index 9, after the first nine entries.
        if (isRefreshing && page.getRefresh() > 0 && !(page.getRefresh() == 20) && page.getRefresh() > 4) {
            page.getResult().add(page.getRefresh() + page.getTopSize(), new Post("刚刚看到这里，点击刷新", "clickRefresh"));

        }
    }

    @Override
    protected void onDataLoaded(Page<Post> pageBean, Result result) {
        // The base class processes the loaded page first; the notice and the listener follow.
        super.onDataLoaded(pageBean, result);

        // A refresh that brought 0 items still shows the notice. The count shown comes from
        // page, not pageBean.
        if (isRefreshing && pageBean.getRefresh() >= 0) {
            showUpdateNotice(page.getRefresh());


        }
        // stop playback when a playing item leaves the list; the listener of the load before is replaced
        recyclerView.clearOnChildAttachStateChangeListeners();
        // Only detaching matters here; the attach callback stays empty.
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(View view) {
                VideoSmallPlayerView videoPlayerView = (VideoSmallPlayerView) view.findViewById(R.id.videoplayer);
                // A release happens only when the detached row's player is in the playing state;
                // releaseAllVideos is the library's static call and is not tied to this single
                // player.
                if (videoPlayerView != null)
                    if (videoPlayerView.currentState == JCVideoPlayer.CURRENT_STATE_PLAYING) {
                        JCVideoPlayer.releaseAllVideos();
                    }
            }
        });

    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Stops playback when this channel tab is no longer shown.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Stops playback when the fragment pauses, for example when the screen goes to the
        // background.
        JCVideoPlayer.releaseAllVideos();
    }
}
