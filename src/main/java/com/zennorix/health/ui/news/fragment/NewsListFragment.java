/*
 * Shows one category's news as a paged recycler list and tells the user how many posts a refresh
 * brought in. The category code and tag come from the fragment arguments and are used both in each
 * HealthApi page request and in the cache key. Each loaded page can gain a local post at the top
 * and a "click to refresh" marker row after the new posts. After a refresh, the root layout slides
 * down to reveal a banner and its text pulses. A runnable on the shared handler then slides the
 * banner back up 3000 ms after it appears. Video playback is released whenever the page is hidden
 * or paused.
 */
package com.zennorix.health.ui.news.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.zennorix.health.ui.news.adapter.NewsListAdapter;
import com.zennorix.health.utils.EventTracker;
import com.topstcn.core.bean.Page;
import com.topstcn.core.bean.Result;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

public class NewsListFragment extends BaseRecyclerViewPageFragment<Post> {

    /**
     * When an activity started with this request code returns RESULT_OK, onActivityResult calls
     * loadData again.
     */
    public static final int REQUEST_CODE_REFRESH = 1000;

    /**
     * Null when the fragment has no arguments; a null value still goes into the API call and the
     * cache key.
     */
    private String categoryCode;

    private String categoryTag;

    /**
     * Shared by showNotify and hideNotifyRunnable, so a pending hide can be cancelled before it is
     * scheduled again.
     */
    private Handler handler = new Handler();

    @BindView(R.id.notify_view_text)
    TextView notifyTextView;
    @BindView(R.id.notify_view)
    RelativeLayout notifyView;
    /**
     * Its translationY is animated: 0 shows the notify banner, and minus the banner's height hides
     * it.
     */
    @BindView(R.id.ll_root)
    LinearLayout rootView;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            // The two keys differ in case, so the caller must use exactly these strings.
            categoryCode = bundle.getString("bundle_key_code");
            categoryTag = bundle.getString("BUNDLE_KEY_CODE_TAG");
        }
    }

    @Override
    protected void loadData() {
        // Requests 20 posts per page, starting from the page after the one the page last loaded.
        HealthApi.getBaikeIndex(categoryCode, categoryTag, page
                .getNextPage(), 20, callback);
    }

    @Override
    protected BaseRecyclerAdapter<Post> createAdapter() {
        return new NewsListAdapter(activity, BaseRecyclerAdapter.ONLY_FOOTER,
                dataList);
    }

    @Override
    protected TypeReference<Page<Post>> getTypeReference() {
        return new TypeReference<Page<Post>>() {
        };
    }

    @Override
    protected String getCacheKey() {
        // Java turns null into "null" here, so code "食谱" with no tag gives the key "食谱_null".
        return categoryCode + "_" + categoryTag;
    }

    @Override
    protected int getSourceType() {
        return AppConstants.SOURCE_TYPE_NEWS;
    }


    @Override
    protected void onDataLoaded(Page<Post> list, Result response) {
        super.onDataLoaded(list, response);
        // Only for the "食谱" code with an empty tag and a page number below 1. The extra post
        // goes at index 0, ahead of every fetched post, and moves the refresh mark down by one.
        int extra = 0;
        if (StringUtils.equals(categoryCode, "食谱") && StringUtils.isEmpty(categoryTag) && page.getPageNo() < 1) {
            list.getResult().add(0, new Post(Post.TYPE_21));
            extra = 1;
        }

        //点击刷新
        if (isRefreshing && list.getRefresh() > 0 && list.getRefresh() != 20 && list.getRefresh() > 4) {
            // The marker goes right after the newly fetched posts and any top items; for example
            // refresh 8, topSize 2 and extra 1 put it at index 11. Counts of 4 or less, or exactly
            // 20, add no marker.
            list.getResult().add(list.getRefresh() + list.getTopSize() + extra, new Post("刚刚看到这里，点击刷新", "clickRefresh"));
        }

    }

    @Override
    protected void onDataRefreshed(Page<Post> list, Result response) {
        super.onDataRefreshed(list, response);
        // The check reads list's count, but the banner shows page's count. A count of 0
        // still shows the banner with the resting text.
        if (isRefreshing && list.getRefresh() >= 0) {
            showNotify(page.getRefresh());
        }
    }

    /**
     * The text depends on the network first, then on the count; for example, 5 with a working
     * network reads "健康汇引擎有5条更新".
     */
    private void showNotify(int refreshSize) {

        if (!NetworkUtils.isNetworkAvailable()) {
            notifyTextView.setText(getString(R.string.tip_no_internet));
        } else {
            if (refreshSize == 0) {
                notifyTextView.setText(String.format("休息一会儿吧", refreshSize));
            } else {
                notifyTextView.setText(String.format("健康汇引擎有%1$d条更新", refreshSize));
            }
        }


        // Cancels any hide still pending from an earlier refresh, so a refresh inside the 3 s
        // window does not hide the new banner early.
        handler.removeCallbacks(hideNotifyRunnable);
        rootView.animate().translationY(0).setListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Grows the banner text to 110% and back on both axes over 800 ms.
                PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX",
                        1.0f, 1.1f, 1.0f);
                PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY",
                        1.0f, 1.1f, 1.0f);
                ObjectAnimator pulse = ObjectAnimator.ofPropertyValuesHolder(notifyTextView, scaleX, scaleY);
                pulse.setDuration(800);
                pulse.start();

                // The delay starts only once the slide-in ends, so the banner stays fully visible
                // for 3000 ms.
                handler.postDelayed(hideNotifyRunnable, 3000);
            }
        });
    }

    /**
     * Setting a listener here replaces the one from showNotify on the view's shared animator.
     * Otherwise the pulse and a new hide would run again when this slide-up ends.
     */
    private Runnable hideNotifyRunnable = new Runnable() {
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

    @Override
    public void onClick(View v) {
        super.onClick(v);
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        super.onItemClick(view, position, id);
        // Tracked before the item lookup, so clicks on positions without a post are still counted.
        EventTracker.track(getActivity(), EventTracker.EVENT_NEWS_ITEM_CLICK, categoryCode);

        Post news = adapter.getItem(position);
        if (news != null) {
            // The post type is passed in two argument slots.
            AppRouter.openByContentType(getActivity(), news.getType(), news.getId(), news.getTitle(), news.getType(), news.getUrl());
            markAsRead(news.getId(), position);//标记为已读
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == REQUEST_CODE_REFRESH && resultCode == Activity.RESULT_OK) {
            loadData();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart("资讯列表"); // 统计页面
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        // Also done in onPause, so videos stop both when another page is selected and when the
        // fragment leaves the foreground.
        JCVideoPlayer.releaseAllVideos();
    }

    @Override
    public void onPause() {
        super.onPause();
        JCVideoPlayer.releaseAllVideos();
        MobclickAgent.onPageEnd("资讯列表"); // 统计页面
    }
}
