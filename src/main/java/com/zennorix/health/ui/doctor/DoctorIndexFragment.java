/*
 * Builds the ask-a-doctor home screen from one index response: a scrolling banner, two grids of
 * guide entries, and the ask and task entry points. initData calls loadIndex, which shows the
 * cached index when it has guides and otherwise calls HealthApi.getDoctorIndex. indexCallback then
 * fills the grids, updates the banner and inquiry views, and writes the response back to the cache
 * off the main thread. Pull-to-refresh and a tap on the error layout force a network load, and the
 * static refreshState flag blocks a second pull while one is running. A receiver registered in
 * onCreate and removed in onDestroy shows the new-task badge.
 */
package com.zennorix.health.ui.doctor;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.adapter.GuideGridAdapter;
import com.zennorix.health.ui.doctor.adapter.GuideTopGridAdapter;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.banner.BannerConfig;
import com.zennorix.health.widget.banner.BannerItem;
import com.zennorix.health.widget.banner.SimpleImageBanner;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.services.KJAsyncTask;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.MapUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.KJDragGridView;

import java.util.List;
import java.util.Map;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * 问医生首页
 */
public class DoctorIndexFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener,
        View.OnClickListener, AdapterView.OnItemClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Static, so it is shared by every instance: it is 1 while a forced load is running and 3 once
     * the callback has finished. onRefresh ignores pulls while it is 1.
     */
    public static int refreshState = 0;
    /**
     * Key under which indexCallback stores the last accepted index and from which loadIndex reads
     * it back.
     */
    private static final String CACHE_KEY = "doctor_index";
    public static final int TYPE_BANNER = 0;
    public static final int TYPE_ASK = 1;
    public static final int TYPE_TASK = 2;
    public static final int TYPE_DRUGSTORE = 3;
    public static final int TYPE_MORE = 4;
    @BindView(R.id.doctor_index_banner)
    SimpleImageBanner banner;
    @BindView(R.id.top_grid)
    KJDragGridView topGrid;
    @BindView(R.id.bottom_grid)
    KJDragGridView bottomGrid;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.task_new_icon)
    ImageView newIcon;
    @BindView(R.id.ll_doctor_ask)
    RelativeLayout doctorAsk;
    @BindView(R.id.rl_task)
    RelativeLayout titTask;
    @BindView(R.id.doctor_desc)
    TextView doctorDesc;

    private GuideTopGridAdapter topAdapter;
    private GuideGridAdapter bottomAdapter;
    private RespDisIndex indexData;
    /**
     * Prompt handed to the create-question screen; it is set only in updateViews, so it stays null
     * until index data has been shown.
     */
    private String inquiryAskTip;
    private final int locationPermissionCode = 3;
    /**
     * These lists are handed to the adapters in initView. fillGrids later swaps adapter data
     * through setData.
     */
    private List<RespDisIndex.Guide> topGuides = ListUtils.newArrayList();
    private List<RespDisIndex.Guide> bottomGuides = ListUtils.newArrayList();
    /**
     * Kept in a field because openDrugstore can run again after the permission dialog, when the
     * click arguments are no longer available.
     */
    private RespDisIndex.Guide selectedGuide;

    /**
     * Shows the new-task badge when the doctor new-task broadcast arrives; tapping the task entry
     * in onClick hides it again.
     */
    private final BroadcastReceiver newTaskReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zennorix.health.action.DOCTOR_NEW_TASK")) {
                newIcon.setVisibility(View.VISIBLE);
            }
        }
    };

    public DoctorIndexFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Registered on the host activity so that onDestroy can unregister it from the same
        // activity.
        getActivity().registerReceiver(newTaskReceiver, new IntentFilter("com.zennorix.health.action.DOCTOR_NEW_TASK"));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_doctor;
    }

    @Override
    public void initData() {
        // Not forced, so a cached index with guides is shown without a network call.
        loadIndex(false);
    }

    @Override
    public void initView(View view) {
        topAdapter = new GuideTopGridAdapter(context, topGuides);
        topGrid.setAdapter(topAdapter);
        topGrid.setOnItemClickListener(this);
        // Dragging is turned off so the grids behave as plain clickable grids, and the transparent
        // selector removes the press highlight.
        topGrid.setDragEnable(false);
        topGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        bottomAdapter = new GuideGridAdapter(context, bottomGuides);
        bottomGrid.setAdapter(bottomAdapter);
        bottomGrid.setOnItemClickListener(this);
        bottomGrid.setDragEnable(false);
        bottomGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));

        mSwipeRefreshLayout.setOnRefreshListener(this);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.swiperefresh_color1, R.color.swiperefresh_color2,
                R.color.swiperefresh_color3, R.color.swiperefresh_color4);
        if (!bottomGuides.isEmpty()) {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Converts the page banners to banner items and does nothing when there are none. Otherwise it
     * starts auto-scroll and sets the height to the screen width divided by 3.5; a width of 1080
     * gives 1080 / 3.5 = 308.57, which the cast truncates to 308.
     */
    public void bindBanner() {
        final List<BannerItem> banners = BannerConfig.toBannerItems(indexData.getPageBanners().getResult());
        if (CollectionUtils.isNotEmpty(banners)) {
            banner.setDelay(8L);
            banner.setPeriod(8L);
            banner.setSource(banners).startScroll();
            ViewGroup.LayoutParams layoutParams = banner.getLayoutParams();
            layoutParams.height = (int) (NetworkUtils.getScreenWidth() * 1.0f / 3.5d);
            banner.setLayoutParams(layoutParams);
            banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
                @Override
                public void onItemClick(int position) {
                    // banners is final, so the click position indexes the same list that was
                    // passed to setSource.
                    final BannerItem item = banners.get(position);
                    // A banner of type "inquiry" opens the question screen with the current tip;
                    // any other type opens its uri in the browser.
                    if (StringUtils.equals("inquiry", item.getType())) {
                        AppRouter.openCreateQuestion(getActivity(), inquiryAskTip);
                    } else {
                        AppRouter.openBrowser(getActivity(), item.getUri(), false, false);
                    }
                }
            });
            // 防止冲突
            banner.getViewPager().setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Swipe refresh is disabled while a finger moves on the banner, so horizontal
                    // paging is not read as a pull, and enabled again on up or cancel. Returning
                    // false leaves the event to the view pager.
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_CANCEL:
                        case MotionEvent.ACTION_UP:
                            mSwipeRefreshLayout.setEnabled(true);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mSwipeRefreshLayout.setEnabled(false);
                            break;
                    }
                    return false;
                }
            });
        }
    }

    @Override
    public void onRefresh() {
        // Starts a load only when no forced load is already in flight.
        if (refreshState != 1) {
            bottomGrid.setSelection(0);
            showRefreshing();
            loadIndex(true);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Both grids share this listener, and the parent id tells which adapter the position
        // belongs to.
        if (parent.getId() == R.id.bottom_grid) {
            selectedGuide = (RespDisIndex.Guide) bottomAdapter.getItem(position);
        } else {
            selectedGuide = (RespDisIndex.Guide) topAdapter.getItem(position);
        }
        // "hello" only shows a toast. "drugstore" goes through the location permission check
        // first. Every other code opens its guide link directly; a blank padding cell has none.
        if (selectedGuide.getCode() == null) {
            return;
        }
        switch (selectedGuide.getCode()) {
            case "hello":
                AppContext.showToast("亲! 精彩内容,马上到来...");
                break;
            case "drugstore":
                openDrugstore();
                break;
            default:
                AppRouter.openGuideTypeLink(context, selectedGuide.getTitle(), selectedGuide.getCode(), selectedGuide.getModel());
                break;
        }
    }

    @Override
    @OnClick({R.id.ll_doctor_ask, R.id.error_layout, R.id.tv_task, R.id.iv_back})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.tv_task:
                if (AppContext.getInstance().isLogin()) {
                    newIcon.setVisibility(View.GONE);
                    AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.MY_SERVICE);
                } else {
                    // Users who are not logged in go to login with request code 8 instead of the
                    // service page.
                    AppRouter.startLoginForResult(getActivity(), 8);
                }
                break;
            case R.id.error_layout:
                // Retrying from the error layout shows the loading state and bypasses the cache.
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadIndex(true);
                break;
            case R.id.ll_doctor_ask:
                AppRouter.openCreateQuestion(getActivity(), inquiryAskTip);
                break;
        }
    }

    /**
     * A cached index is used only when it exists and its guide list is non-empty. In every other
     * case, and whenever forceRefresh is true, the index is fetched from the network.
     */
    public void loadIndex(boolean forceRefresh) {
        if (!forceRefresh) {
            indexData = (RespDisIndex) cache.getAsObject(CACHE_KEY);
            if (indexData != null && CollectionUtils.isNotEmpty(indexData.getGuides())) {
                fillGrids(indexData.getGuides());
                updateViews();
            } else {
                fetchIndex(forceRefresh);
            }
        } else {
            fetchIndex(forceRefresh);
        }
    }

    private void fetchIndex(boolean forceRefresh) {
        // Only a non-forced fetch switches the empty layout to its loading state; forced loads
        // rely on the swipe spinner.
        if (!forceRefresh) {
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        }
        HealthApi.getDoctorIndex(indexCallback);
    }

    /**
     * Needs indexData to be set. It hides the ask and task entries when inquiry is off, and it
     * replaces the description only when the tip is non-empty.
     */
    private void updateViews() {
        bindBanner();
        if (!indexData.getOpenInquiry()) {
            doctorAsk.setVisibility(View.GONE);
            titTask.setVisibility(View.GONE);
        }
        if (StringUtils.isNotEmpty(indexData.getInquiryTip())) {
            doctorDesc.setText(indexData.getInquiryTip());
        }
        inquiryAskTip = indexData.getInquiryAskTip();
    }

    private void showRefreshing() {
        refreshState = 1;
        // The null check covers the binding having cleared mSwipeRefreshLayout before this runs.
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(true);
            mSwipeRefreshLayout.setEnabled(false);
        }
    }

    private void hideRefreshing() {
        refreshState = 3;
        if (mSwipeRefreshLayout != null) {
            mSwipeRefreshLayout.setRefreshing(false);
            mSwipeRefreshLayout.setEnabled(true);
        }
    }

    /**
     * A response that passes OK() is stored, drawn and cached in the background for
     * AppConstants.CACHE_TIME. A null or failing response only shows a toast and keeps the
     * previous data. Every path, including onFailure, ends in hideRefreshing, so refreshState
     * leaves 1 and later pulls are accepted.
     */
    private ApiCallback<RespDisIndex> indexCallback = new ApiCallback<RespDisIndex>() {
        @Override
        public void onSuccess(int statusCode, RespDisIndex index) {
            if (index != null && index.OK()) {
                indexData = index;
                fillGrids(indexData.getGuides());
                updateViews();
                updateEmptyState();
                // The cache write runs through KJAsyncTask so it is not done on the main thread.
                KJAsyncTask.execute(new Runnable() {
                    @Override
                    public void run() {
                        cache.put(CACHE_KEY, indexData, AppConstants.CACHE_TIME);
                    }
                });
            } else {
                AppContext.showToast("在给小汇一次机会吧，请下拉同步");
            }
            hideRefreshing();
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            // The network-error state makes the empty layout a retry target, handled in onClick.
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            hideRefreshing();
        }
    };

    private void updateEmptyState() {
        // Shows the no-data message when the guide list is null or empty; otherwise it hides the
        // empty layout.
        if (indexData.getGuides() == null || !CollectionUtils.isNotEmpty(indexData.getGuides())) {
            mEmptyLayout.setVisibility(View.VISIBLE);
            mEmptyLayout.setErrorType(EmptyLayout.NODATA);
            mEmptyLayout.setNoDataContent("在给小汇一次机会吧，请下拉同步");
        } else {
            mEmptyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Groups the guides by category, gives the first key's list to the top grid and the second
     * key's list to the bottom grid; any further categories are not shown. For example, guides in
     * categories X, Y, X give two keys, so one grid gets two guides and the other gets one. Which
     * category counts as first follows the map's key order.
     */
    private void fillGrids(List<RespDisIndex.Guide> list) {
        Map<String, List<RespDisIndex.Guide>> map = groupByCategory(list);
        Object[] keys = map.keySet().toArray();
        // An empty guide list yields an empty map and leaves both grids as they were.
        if (!map.isEmpty()) {
            if (map.size() > 0) {
                topAdapter.setData(map.get(keys[0]));
            }
            if (map.size() > 1) {
                bottomAdapter.setData(map.get(keys[1]));
            }
        }
    }

    /**
     * Appends each guide to the list for its category and creates that list the first time the
     * category appears, so guides within a category keep their input order.
     */
    private Map<String, List<RespDisIndex.Guide>> groupByCategory(List<RespDisIndex.Guide> list) {
        Map<String, List<RespDisIndex.Guide>> map = MapUtils.newMap();
        List<RespDisIndex.Guide> subList;
        for (RespDisIndex.Guide guide : list) {
            if (map.containsKey(guide.getCategory())) {
                subList = map.get(guide.getCategory());
            } else {
                subList = ListUtils.newArrayList();
                map.put(guide.getCategory(), subList);
            }
            subList.add(guide);
        }
        return map;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate.
        getActivity().unregisterReceiver(newTaskReceiver);
    }

    /**
     * EasyPermissions also calls this again once the location permission is granted through the
     * request below, so it reads the tapped guide from selectedGuide.
     */
    @AfterPermissionGranted(locationPermissionCode)
    public void openDrugstore() {
        if (EasyPermissions.hasPermissions(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)) {
            AppRouter.openGuideTypeLink(context, selectedGuide.getTitle(), selectedGuide.getCode(), selectedGuide.getModel());
        } else {
            // Request one permission
            EasyPermissions.requestPermissions(this, getString(R.string.rc_near_store_confirm), locationPermissionCode, Manifest.permission.ACCESS_COARSE_LOCATION);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Passes the result to EasyPermissions, which calls onPermissionsGranted or
        // onPermissionsDenied and re-runs openDrugstore after a grant.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // When the location request is denied, a dialog offers a button that opens the system
        // application settings.
        switch (requestCode) {
            case locationPermissionCode:
                DialogHelper.showConfirmDialog(getActivity(), "温馨提示", getString(R.string.rc_near_store_tip),
                        "去开启", "取消", new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                startActivity(new Intent(android.provider.Settings.ACTION_APPLICATION_SETTINGS));
                            }
                        });
        }
    }

    @Override
    protected String getTitle() {
        return "问医生";
    }

    @Override
    protected boolean isTitleVisible() {
        return true;
    }
}
