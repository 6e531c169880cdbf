/*
 * Home screen fragment that loads a RespIndex from the local cache or from HealthApi, flattens it
 * into Post rows, and shows them through IndexBottomAdapter in a six-span grid. Pull-to-refresh
 * and the change-index broadcast both go through onRefresh, whose refreshing flag blocks
 * overlapping loads until the callback's onFinish clears it. A good reply updates the rows and the
 * message badge and is cached in the background. When the reply carries check-in points, a dialog
 * shows them and closes itself. Taps open pages through AppRouter, and voice search checks the
 * microphone permission first.
 */
package com.zennorix.health.ui.index;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.base.recycler.widget.RecyclerRefreshLayout;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.index.RespIndex;
import com.zennorix.health.model.news.Post;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.service.ThreadHelper;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.index.adapter.IndexBottomAdapter;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.widget.dialog.CheckInDialog;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

public class IndexFragment extends BaseFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, RecyclerRefreshLayout.OnRefreshListener, EasyPermissions.PermissionCallbacks {
    /**
     * Key under which the success callback stores the last good RespIndex; initData reads it back.
     */
    private static final String CACHE_KEY_INDEX = "s_index";
    @BindView(R.id.refreshLayout)
    RecyclerRefreshLayout mRefreshLayout;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private IndexBottomAdapter bottomAdapter;
    @BindView(R.id.msg_num)
    TextView tvMessageNum;
    private RespIndex indexData;
    /**
     * True from onRefresh until finishRefresh; while it is set, further onRefresh calls do
     * nothing.
     */
    private boolean refreshing = false;
    boolean loading;
    /**
     * Read history for the index list; onItemClick adds the ids of opened video, news and food
     * rows to it.
     */
    private BaseAppContext.ReadHistory listCache;
    /**
     * Kept so the delayed dismiss and onDestroy can close the last check-in dialog shown.
     */
    private CheckInDialog checkInDialog;
    private final int RC_RECORD_AUDIO = 1;

    private final BroadcastReceiver changeIndexReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zennorix.health.action.change.index")) {
                IndexFragment.this.loading = false;
                // The position falls back to 0 when the extra is missing.
                int pos = intent.getIntExtra("pos", 0);
                IndexFragment.this.onRefresh();
                // onRefresh only queues the load, so this scroll applies to the rows already on
                // screen.
                IndexFragment.this.recyclerView.scrollToPosition(pos);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_index;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Pairs with the unregisterReceiver call in onDestroy.
        this.context.registerReceiver(this.changeIndexReceiver, new IntentFilter("com.zennorix.health.action.change.index"));
        this.listCache = BaseAppContext.getReadHistory("index_list");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void initView(View root) {
        this.mRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2, R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        this.mRefreshLayout.setSuperRefreshLayoutListener(this);
        // Load-more is switched off, which is why onLoadMore is empty.
        this.mRefreshLayout.setCanLoadMore(false);
        this.bottomAdapter = new IndexBottomAdapter(this.context, this, BaseRecyclerAdapter.NEITHER);
        this.bottomAdapter.setOnItemClickListener(this);
        // GridLayoutManager extends LinearLayoutManager, so it can be held under that type; the
        // grid has 6 spans.
        LinearLayoutManager linearLayoutManager = new GridLayoutManager(this.context, 6);
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        this.recyclerView.setLayoutManager(linearLayoutManager);
        this.recyclerView.setNestedScrollingEnabled(false);
        this.recyclerView.setHasFixedSize(true);
        this.recyclerView.setAdapter(this.bottomAdapter);
    }

    @Override
    public void initData() {
        // Cached data is used only when it is present and has at least one news item. Otherwise
        // the page loads from the network without the refresh spinner.
        this.indexData = (RespIndex) this.cache.getAsObject(CACHE_KEY_INDEX);
        if (this.indexData == null || !CollectionUtils.isNotEmpty(this.indexData.getNews().getResult())) {
            loadIndex();
        } else {
            updateView();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The check-in dialog goes with its window; its delayed dismiss then finds it closed.
        if (this.checkInDialog != null) {
            this.checkInDialog.dismiss();
        }
        // Pairs with the registerReceiver call in onCreateView.
        if (this.changeIndexReceiver != null) {
            this.context.unregisterReceiver(this.changeIndexReceiver);
        }
    }

    @Override
    public void onRefresh() {
        // The flag is set before the load is queued, so a second pull or broadcast arriving
        // meanwhile is dropped. Posting to the layout runs the load after the current message,
        // once the spinner state has been set.
        if (!this.refreshing) {
            this.refreshing = true;
            this.mRefreshLayout.setRefreshing(true);
            this.mRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    IndexFragment.this.loadIndex();
                }
            });
        }
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Shared by initData and onRefresh; the results arrive in indexCallback.
     */
    private void loadIndex() {
        HealthApi.getReadIndex(this.indexCallback);
    }

    private ApiCallback<RespIndex> indexCallback = new ApiCallback<RespIndex>() {
        @Override
        public void onSuccess(int statusCode, RespIndex index) {
            // A null or not-OK reply leaves the current rows and the cache as they are; ending the
            // refresh is left to onFinish.
            if (index == null || !index.OK()) {
                AppContext.showToast("出错了");
                return;
            }
            IndexFragment.this.indexData = index;
            IndexFragment.this.updateView();
            // The cache write runs off the main thread and stores the same indexData object that
            // was just shown.
            ThreadHelper.runInBackground(new Runnable() {
                @Override
                public void run() {
                    IndexFragment.this.cache.put(IndexFragment.CACHE_KEY_INDEX, IndexFragment.this.indexData, AppConstants.CACHE_SAVE_TIME);
                }
            });
            // Only a positive dkPoint opens the check-in dialog, which shows that value.
            if (IndexFragment.this.indexData.getDkPoint() > 0) {
                IndexFragment.this.showCheckInSuccess();
            }
        }

        @Override
        public void onFailure(String s) {
            super.onFailure(s);
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Ends the spinner and clears refreshing, so the next onRefresh can load again.
            IndexFragment.this.finishRefresh();
        }
    };

    private void showCheckInSuccess() {
        // The points are passed as text; for example, 5 becomes "5".
        this.checkInDialog = new CheckInDialog(getActivity(), indexData.getDkPoint() + "", "打卡成功");
        this.checkInDialog.setCanceledOnTouchOutside(true);
        this.checkInDialog.showAnim(null).autoDismiss(false).show();
        // The Handler is bound to the calling thread's looper and closes the dialog 1500 ms later.
        // setCanceledOnTouchOutside lets the user close it sooner.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                IndexFragment.this.checkInDialog.dismiss();
            }
        }, 1500L);
    }

    private void updateView() {
        // Rows are rebuilt from indexData, which also advances the cookbook window.
        this.bottomAdapter.resetItems(buildPosts());
        // A positive msgFlag is shown as the badge number, so 3 shows "3"; zero or below hides the
        // badge.
        if (this.indexData.getMsgFlag() > 0) {
            this.tvMessageNum.setVisibility(View.VISIBLE);
            this.tvMessageNum.setText(this.indexData.getMsgFlag() + "");
            return;
        }
        this.tvMessageNum.setVisibility(View.GONE);
    }

    private List<Post> buildPosts() {
        // Rows are built in this order: the guids row, banners (only when their total count is not
        // 0), habit, news with a header and a more link, food types, cookbooks and a more link.
        // Post(2) rows separate the sections, and the numeric codes go to Post as given.
        List<Post> posts = ListUtils.newArrayList();
        posts.add(new Post(16, this.indexData.getGuids()));
        if (this.indexData.getPageBanners().getTotalCount() != 0) {
            posts.add(new Post(2));
            posts.add(new Post(this.indexData.getPageBanners().getResult(), 15));
        }
        posts.add(new Post(2));
        posts.add(new Post(this.indexData.getHabit()));
        posts.add(new Post(2));
        posts.add(new Post("健康头条", 1));
        // Every news item is added, not just a window of them.
        posts.addAll(this.indexData.getNews().getResult());
        posts.add(new Post("更多资讯", 22));
        posts.add(new Post(2));
        posts.add(new Post("食物嘌呤", 1));
        posts.addAll(this.indexData.getFoodtyps());
        posts.add(new Post(7));
        posts.add(new Post(2));
        posts.add(new Post("推荐食谱", 1));
        // show 4 cookbooks per refresh, starting over after the 12th
        int end = this.cookbookOffset + 4;
        // The windows run [0,4), [4,8), [8,12), then back to [0,4); with fewer cookbooks they
        // stop at the last one and start over once none are left, e.g. 6 give [0,4), [4,6).
        if (end > 12 || this.cookbookOffset >= this.indexData.getCookbooks().size()) {
            this.cookbookOffset = 0;
            end = this.cookbookOffset + 4;
        }
        // The end is clamped to the list size. For example, with 3 cookbooks the window is [0,3),
        // and the offset then becomes 4, which is past the size, so the next build starts over at
        // 0.
        posts.addAll(this.indexData.getCookbooks().subList(this.cookbookOffset, Math.min(end, this.indexData.getCookbooks().size())));
        // Storing the unclamped end is what lets the size check on the next build reset the
        // window.
        this.cookbookOffset = end;
        posts.add(new Post(7));
        posts.add(new Post("更多食谱", 22));
        posts.add(new Post(2));
        return posts;
    }

    public void refreshPosts() {
        // Rebuilds from the data already held, without a request, and moves on to the next
        // cookbook window.
        this.bottomAdapter.resetItems(buildPosts());
    }

    protected void finishRefresh() {
        this.mRefreshLayout.onComplete();
        this.refreshing = false;
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
        Post post = this.bottomAdapter.getItem(position);
        Bundle bundle = new Bundle();
        // A null item, or a type not listed below, does nothing.
        if (post != null) {
            if (StringUtils.equals(post.getType(), "video")) {
                AppRouter.openNewsDetail(getActivity(), post.getId(), post.getType(), 0, 0);
                // Opened video, news and food ids are added to the read history, and updateItem
                // redraws that row.
                this.listCache.add(post.getId().longValue());
                this.bottomAdapter.updateItem(position);
            } else if (StringUtils.equals(post.getType(), "news")) {
                AppRouter.openPostByType(getActivity(), post);
                this.listCache.add(post.getId().longValue());
                this.bottomAdapter.updateItem(position);
            } else if (StringUtils.equals(post.getType(), "food")) {
                AppRouter.openFoodDetail(getActivity(), post.getId(), post.getTitle());
                this.listCache.add(post.getId().longValue());
                this.bottomAdapter.updateItem(position);
            } else if (StringUtils.equals(post.getType(), "foodType")) {
                // Food types and cookbooks open a SimpleBackPage with the id passed under the keys
                // below; they are not added to the read history.
                bundle.putLong("bundle_key_category", post.getId().longValue());
                bundle.putString("bundle_key_category_name", post.getTitle());
                AppRouter.openSimpleBackPage(this.context, SimpleBackPage.FOOD_LIST_VIEWPAGER, bundle);
            } else if (StringUtils.equals(post.getType(), "cookbook")) {
                bundle.putLong("detail_id", post.getId().longValue());
                AppRouter.openSimpleBackPage(this.context, SimpleBackPage.COOKBOOK_WEBVIEW, bundle);
            }
        }
    }

    @Override
    @OnClick({R.id.voice_btn, R.id.txtSearch, R.id.msg_icon})
    public void onClick(View view) {
        // txtSearch opens the search page directly with 0 and logs a search event. voice_btn goes
        // through the permission check. msg_icon opens the messages page and hides the badge.
        switch (view.getId()) {
            case R.id.txtSearch:
                AppRouter.openVoiceSearch(getActivity(), 0);
                EventTracker.onEvent(getActivity(), EventTracker.EVENT_SEARCH);
                return;
            case R.id.voice_btn:
                startVoiceSearch();
                return;
            case R.id.msg_icon:
                AppRouter.openSimpleBackPage(this.context, SimpleBackPage.MESSAGE_INDEX);
                // Clears the flag on the in-memory data too, so a later updateView from the same
                // data keeps the badge hidden. There is no data yet while the first load is out.
                if (this.indexData != null) {
                    this.indexData.setMsgFlag(0);
                }
                this.tvMessageNum.setVisibility(View.GONE);
                return;
            default:
                return;
        }
    }

    /**
     * Start index of the next cookbook window. It is kept across buildPosts calls and is not reset
     * when new data loads.
     */
    private int cookbookOffset = 0;


    /**
     * After a grant, EasyPermissions calls this method again through the annotation, so voice
     * search opens without another tap.
     */
    @AfterPermissionGranted(RC_RECORD_AUDIO)
    public void startVoiceSearch() {
        if (EasyPermissions.hasPermissions(getActivity(), new String[]{"android.permission.RECORD_AUDIO"})) {
            AppRouter.openVoiceSearch(getActivity(), 1);
        } else {
            // Without the permission this asks for it, showing the rationale string when the
            // system requires one.
            EasyPermissions.requestPermissions(this, getString(R.string.rc_fly_voice_audio_tip), RC_RECORD_AUDIO, "android.permission.RECORD_AUDIO");
        }
    }


    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {
    }


    @Override
    public void onPermissionsDenied(int requestCode, List<String> list) {
        switch (requestCode) {
            case RC_RECORD_AUDIO:
                // On denial, a confirm dialog offers to open the system's application settings
                // screen.
                DialogHelper.showConfirmDialog(getActivity(), "温馨提示", getString(R.string.rc_fly_voice_audio_tip), "去开启", "取消", new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        IndexFragment.this.startActivity(new Intent("android.settings.APPLICATION_SETTINGS"));
                    }
                });
                return;
            default:
                return;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and the annotated method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
