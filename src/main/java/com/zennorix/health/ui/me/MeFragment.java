/*
 * Shows the signed-in user's profile page, with a zooming header (avatar, name, gender, day
 * count), point, coupon and order-status badges, and a grid of entries that open other screens.
 * Profile data comes from HealthApi.getMe or from a per-user disk cache. It is copied into the
 * user, orderInfo, days and couponCount fields and then drawn by updateUserInfo, which in turn
 * calls updateOrderCounts. A broadcast receiver, registered in onCreate and removed in onDestroy,
 * handles logout, account changes and settings requests. The pull-zoom view's scroll offset drives
 * the title bar's fade-in through updateTitleAlpha.
 */
package com.zennorix.health.ui.me;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseFragment;
import com.zennorix.health.base.swipe.StatusBarHelper;
import com.zennorix.health.model.RespMe;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.widget.AvatarView;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.bean.User;
import com.topstcn.core.services.cache.CacheManager;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.pullzoomview.PullToZoomScrollViewEx;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;

/**
 * 我的
 */
public class MeFragment extends BaseFragment {
    public static final int DEFAULT_PAGE_SIZE = 9;

    @BindView(R.id.error_layout)
    EmptyLayout mErrorLayout;

    @BindView(R.id.title_bar)
    RelativeLayout rlTitleBar;

    // 头像，姓名，个性签名
    AvatarView avatarView;
    TextView nameView;
    TextView signatureView;
    ImageView genderView;

    // 积分与优惠券
    TextView integralView;
    TextView couponView;

    // 订单统计
    TextView unpaidView;
    TextView toShipView;
    TextView unreceivedView;
    TextView unevaluatedView;

    @BindView(R.id.scroll_view)
    PullToZoomScrollViewEx scrollView;
    ImageView settingIcon;

    /**
     * Profile being shown. It is null until onViewCreated reads the logged-in user, and
     * updateUserInfo draws nothing while it stays null.
     */
    private User user;
    /**
     * Order counts from the last getMe reply or cache read. While this is null, updateOrderCounts
     * leaves the badges as they are.
     */
    private RespMe.OrderVo orderInfo;

    private View headerView;
    /**
     * Latest vertical offset from the scroll listener, in pixels. It starts at 0, so the first
     * updateTitleAlpha call leaves the title bar fully transparent.
     */
    private int scrollY = 0;
    /**
     * Offset at which the title bar becomes fully opaque. The value 300 holds only until the first
     * scroll callback replaces it with the header height minus 150.
     */
    private int scrollThreshold = 300;

    /**
     * Set by loadData when nobody is logged in and by the logout broadcast. While it is true,
     * onClick sends most entries to the login screen instead.
     */
    private boolean isLoggedOut;

    /**
     * Set only from a successful getMe reply and zeroed on logout. Cache reads leave both days and
     * couponCount unchanged.
     */
    private int days;
    private int couponCount;

    /**
     * Only one cache read is kept at a time, because startLoadTask cancels the previous task
     * before storing the new one.
     */
    private AsyncTask<String, Void, RespMe> loadTask;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The receiver lives from onCreate to onDestroy, longer than the fragment's view, so
        // broadcasts can arrive while no view is bound.
        IntentFilter intentFilter = new IntentFilter("com.zennorix.health.action.LOGOUT");
        intentFilter.addAction("com.zennorix.health.action.USER_CHANGE");
        intentFilter.addAction("com.zennorix.health.action.ME_SETTING");
        getActivity().registerReceiver(userActionReceiver, intentFilter);
        setHasOptionsMenu(true);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reapplies the fade from the stored scrollY, so returning to this page restores the title
        // bar state that the last scroll left.
        updateTitleAlpha();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate. Without it, broadcasts would keep reaching a
        // destroyed fragment.
        getActivity().unregisterReceiver(userActionReceiver);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        StatusBarHelper.setStatusBarColor(getActivity(), R.color.main_color);
        View view = inflater.inflate(R.layout.fragment_me,
                container, false);
        // Binding must happen before initView, which uses mErrorLayout, rlTitleBar and scrollView
        // straight away.
        ButterKnife.bind(this, view);
        initView(view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // loadData(true) always goes to the network when logged in. Meanwhile the user cached in
        // AppContext is drawn at once, and fetchUserInfo overwrites it when the reply arrives.
        loadData(true);
        user = AppContext.getInstance().getLoginUser();
        updateUserInfo();
    }

    @Override
    public void initView(View view) {
        mErrorLayout.setOnLayoutClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the error layout retries the load when logged in, and otherwise opens
                // login with request code 8, the same code onClick uses.
                if (AppContext.getInstance().isLogin()) {
                    loadData(true);
                } else {
                    AppRouter.startLoginForResult(getActivity(), 8);
                }
            }
        });
        rlTitleBar.setAlpha(0f);
        initHeaderViews(view);
        scrollView.setInnerScrolled(false);
        scrollView.setScrollBar(false);
        // 设置顶部高度
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int screenHeight = metrics.heightPixels;
        int screenWidth = metrics.widthPixels;
        // 高度为宽度的7/16
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(screenWidth,
                (int)(7F * (screenWidth / 16.0F)));
        // Header width equals the screen width. For example, a 1080-pixel width gives 1080 / 16 =
        // 67.5, times 7 = 472.5, truncated to 472 pixels of height.
        scrollView.setHeaderLayoutParams(headerParams);
        ((PullToZoomScrollViewEx.RootScrollView) scrollView.getPullRootView()).setOnScrollViewChangedFinishListener(new PullToZoomScrollViewEx.OnScrollViewChangedFinishListener() {
            @Override
            public void onScrollViewChangedFinish(int l, int t, int oldl, int oldt) {
                LogUtils.debug("滑动的距离=====>" + t);
                scrollY = t;
                // The threshold is recomputed on every scroll from the header's measured height,
                // so the bar is fully opaque 150 pixels before the header leaves the screen. For
                // example, a 472-pixel header gives 322.
                scrollThreshold = headerView.getHeight() - 150;
                updateTitleAlpha();
            }
        });

    }

    /**
     * Below the threshold, the bar's value rises linearly with scrollY. Example: 161 / 322 = 0.5.
     * At or past the threshold the bar is set to 1.0 and the setting icon to 0.
     */
    private void updateTitleAlpha() {
        if (scrollY < scrollThreshold) {
            float alpha = (float) scrollY / scrollThreshold;
            LogUtils.debug("透明度====>" + alpha);
            com.nineoldandroids.view.ViewHelper.setAlpha(rlTitleBar, alpha);
            // The settings icon fades 1.5 times as fast as the bar rises. At alpha 0.5 it is 0.25;
            // it reaches 0 at two-thirds of the threshold and goes below zero past that point.
            com.nineoldandroids.view.ViewHelper.setAlpha(settingIcon, 1.0f - alpha * 1.5f);
        } else {
            com.nineoldandroids.view.ViewHelper.setAlpha(rlTitleBar, 1.0f);
            com.nineoldandroids.view.ViewHelper.setAlpha(settingIcon, 0f);
        }
    }

    private void initHeaderViews(View view) {
        // Three layouts are inflated without a parent and later handed to scrollView: the header
        // with avatar and settings icon, the zoom background, and the scrolling content.
        headerView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_me_head, null, false);
        View zoomView = LayoutInflater.from(getActivity()).inflate(
                R.layout.fragment_me_zoom, null, false);
         View contentView = LayoutInflater.from(getActivity()).inflate(
                 R.layout.fragment_me_content,null,false);
        avatarView = (AvatarView) headerView.findViewById(R.id.iv_avatar);
        genderView = (ImageView) headerView.findViewById(R.id.iv_gender);
        nameView = (TextView) headerView.findViewById(R.id.tv_name);
        signatureView = (TextView) headerView.findViewById(R.id.tv_signature);
        integralView = (TextView) contentView.findViewById(R.id.tv_integral);
        couponView = (TextView) contentView.findViewById(R.id.tv_coupon);
        // 设置点击事件
        headerView.findViewById(R.id.iv_setting).setOnClickListener(this);
        avatarView.setOnClickListener(this);
        settingIcon = (ImageView) headerView.findViewById(R.id.iv_setting);
        // settingIcon must be assigned here, because onResume calls updateTitleAlpha, which sets
        // its alpha.
        settingIcon.setOnClickListener(this);
        // 我的统计
        contentView.findViewById(R.id.ly_mytopic).setOnClickListener(this);// 我的话题
        contentView.findViewById(R.id.ly_myfav).setOnClickListener(this);// 我的收藏
        contentView.findViewById(R.id.ly_mycart).setOnClickListener(this);// 购物车
        contentView.findViewById(R.id.ly_myhistory).setOnClickListener(this);// 我的浏览
        contentView.findViewById(R.id.ll_message).setOnClickListener(this);// 我的消息

        // Badge counters filled by updateOrderCounts and hidden whenever their count is not
        // positive.
        unpaidView = (TextView) contentView.findViewById(R.id.ly_unpayment_num);// 待付款
        toShipView = (TextView) contentView.findViewById(R.id.ly_to_send_num);// 待发货
        unreceivedView = (TextView) contentView.findViewById(R.id.ly_unreceiving_num);// 待收货
        unevaluatedView = (TextView) contentView.findViewById(R.id.ly_unevaluation_num);// 待评价

        // Every tap target in this page routes to this fragment's onClick, which dispatches on the
        // view id.
        contentView.findViewById(R.id.ly_all).setOnClickListener(this);// ->全部订单
        contentView.findViewById(R.id.ly_unpayment).setOnClickListener(this);
        contentView.findViewById(R.id.ly_undeliver).setOnClickListener(this);
        contentView.findViewById(R.id.ly_unreceiving).setOnClickListener(this);
        contentView.findViewById(R.id.ly_unevaluation).setOnClickListener(this);

        // 我的活动
        contentView.findViewById(R.id.ll_activity).setOnClickListener(this);
        // 优惠券
        contentView.findViewById(R.id.ll_coupon).setOnClickListener(this);
        // 我下载的文件
        contentView.findViewById(R.id.ll_downloaded).setOnClickListener(this);
        // 我的信息
        contentView.findViewById(R.id.ll_myinfo).setOnClickListener(this);
        // 设置
        contentView.findViewById(R.id.ll_setting).setOnClickListener(this);
        // 我的积分
        contentView.findViewById(R.id.rl_integral).setOnClickListener(this);
        // 意见反馈
        contentView.findViewById(R.id.rl_feedback).setOnClickListener(this);
        // 关于痛风管家
        contentView.findViewById(R.id.rl_about).setOnClickListener(this);
        // 给朋友推荐
        contentView.findViewById(R.id.rl_share).setOnClickListener(this);

        // The three views are attached only after all lookups and listeners are in place.
        scrollView.setHeaderView(headerView);
        scrollView.setZoomView(zoomView);
        scrollView.setScrollContentView(contentView);
    }

    private void updateUserInfo() {
        // Logout swaps in an empty User rather than null, so this branch still runs and overwrites
        // the previous account's text.
        if (user != null) {
            avatarView.setAvatarUrl(user.getPortraitUrl());
            // days stays 0 until a getMe reply sets it, so the greeting reads day 0 before then.
            signatureView.setText("这是您在痛风管家的第" + days + "天");
            if (StringUtils.isNotEmpty(user.getNickname())) {
                nameView.setText(user.getNickname());
            } else {
                nameView.setText("未登录");
            }
            // The female icon appears only when sex equals the female character exactly. Any other
            // value shows the male icon.
            genderView.setImageResource(StringUtils.equals("女", user.getSex()) ? R.drawable.userinfo_icon_female
                    : R.drawable.userinfo_icon_male);
            integralView.setText(user.getPointCur() + "积分");
            // A zero coupon count clears the text instead of showing "0".
            if(couponCount!=0){
                couponView.setText(couponCount + "张可用");
            }else{
                couponView.setText("");
            }
            // Order badges are refreshed only through this path, so they never update while user
            // is null.
            updateOrderCounts();
        }
    }

    private void updateOrderCounts() {
        // For each badge, a positive count shows the number; zero or a negative value sets it
        // GONE, so no empty bubble takes up space.
        if (orderInfo != null) {
            // 未付款
            if (orderInfo.getPaid() > 0) {
                unpaidView.setVisibility(View.VISIBLE);
                unpaidView.setText(orderInfo.getPaid() + "");
            } else {
                unpaidView.setVisibility(View.GONE);
            }
            // 未发货
            if (orderInfo.getShipping() > 0) {
                toShipView.setVisibility(View.VISIBLE);
                toShipView.setText(orderInfo.getShipping() + "");
            } else {
                toShipView.setVisibility(View.GONE);
            }
            // 未收货
            if (orderInfo.getShipped() > 0) {
                unreceivedView.setVisibility(View.VISIBLE);
                unreceivedView.setText(orderInfo.getShipped() + "");
            } else {
                unreceivedView.setVisibility(View.GONE);
            }
            // 未评价
            if (orderInfo.getEvaluated() > 0) {
                unevaluatedView.setVisibility(View.VISIBLE);
                unevaluatedView.setText(orderInfo.getEvaluated() + "");
            } else {
                unevaluatedView.setVisibility(View.GONE);
            }
        }
    }

    private void loadData(boolean isRefresh) {
        // When not logged in, nothing is loaded. Only the flag changes, and the screen keeps
        // whatever it already shows.
        if (AppContext.getInstance().isLogin()) {
            isLoggedOut = false;

            String cacheKey = getCacheKey();

            // 非刷新时，无网络或已有缓存则读缓存
            if (!isRefresh && (!NetworkUtils.hasInternet()
                    || CacheManager.hasCache(getActivity(), cacheKey))) {
                startLoadTask(cacheKey);
            } else {
                fetchUserInfo();
            }
        } else {
            isLoggedOut = true;
        }
    }

    private void startLoadTask(String cacheKey) {
        // Cancelling first stops an older read from finishing later and overwriting newer data.
        cancelLoadTask();
        loadTask = new LoadCacheTask(getActivity())
                .execute(cacheKey);
    }

    private void cancelLoadTask() {
        if (loadTask != null) {
            // A task cancelled this way does not get onPostExecute, per AsyncTask, so its result
            // is never applied.
            loadTask.cancel(true);
            loadTask = null;
        }
    }

    private void fetchUserInfo() {
        // Only onSuccess is overridden, so a failure handled elsewhere in ApiCallback leaves this
        // screen unchanged.
        HealthApi.getMe(new ApiCallback<RespMe>() {
            @Override
            public void onSuccess(int statusCode, RespMe data) {
                // On an OK reply, fields are replaced and redrawn, and the user is stored in
                // AppContext for the next onViewCreated. The whole reply is then cached. Otherwise
                // the server's reason is toasted and the current state kept.
                if (data.OK()) {
                    days = data.getDays();
                    couponCount = data.getCoupon();
                    user = data.getUser();
                    orderInfo = data.getOrderInfo();
                    updateUserInfo();
                    AppContext.getInstance().saveLoginUser(user);
                    // Caches the full reply under the current uid's key, which LoadCacheTask later
                    // reads back as RespMe.
                    new SaveCacheTask(getActivity(), data, getCacheKey())
                            .execute();
                } else {
                    AppContext.showToast(data.getReason());
                }
            }
        });
    }

    private String getCacheKey() {
        // Including the uid gives each account its own cache entry, so switching accounts never
        // shows another user's cached page.
        return "my_information" + AppContext.getInstance().getLoginUid();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    @OnClick(R.id.tit_setting)
    public void onClick(View v) {
        int viewId = v.getId();
        // When logged out, only the listed ids go on to the switch. Everything else opens login
        // with request code 8 and returns.
        if (isLoggedOut
                && viewId != R.id.rl_about
                && viewId != R.id.rl_share
                && viewId != R.id.ly_mycart
                && viewId != R.id.ll_downloaded
                && viewId != R.id.ll_message
                && viewId != R.id.ll_activity
                && viewId != R.id.ll_setting
                && viewId != R.id.iv_setting
                && viewId!=R.id.rl_feedback
                && viewId != R.id.tit_setting) {
            AppRouter.startLoginForResult(getActivity(), 8);
            return;
        }

        // Millisecond timestamp appended to several page addresses below, making each opening's
        // address distinct.
        long time  = new Date().getTime();

        switch (v.getId()) {
            // 设置
            case R.id.tit_setting:
            case R.id.iv_setting:
                AppRouter.openSettings(getActivity());
                break;
        // 我的话题
            case R.id.ly_mytopic:
                AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.MY_POST);
                break;
        //购物车
            case R.id.ly_mycart:
                AppRouter.openShoppingCart(getActivity());
                break;
        // 我的活动
            case R.id.ll_activity:
                // The address carries the uid and the timestamp as query parameters.
                AppRouter.openBrowser(getActivity(), "http://web.app.example/m/eventSquare"+"?uid="+AppContext.getInstance().getLoginUid()+"&t="+time, true,
						false);
                break;
        // ->全部订单
            case R.id.ly_all:
                // Order list tab index: 4 for all orders, and 0 to 3 for the four status cases
                // further down.
                AppRouter.openUserOrders(getActivity(), 4);
                break;

            case R.id.ll_coupon:
                Bundle bundle = new Bundle();
                // The flag is passed as the string "true", not as a boolean.
                bundle.putString("BUNDLE_KEY_CATALOG", "true");
                AppRouter.openSimpleNoActionBarPage(getActivity(), SimpleBackPage.MYCOUPON, bundle);
                break;
            // 我的收藏
            case R.id.ly_myfav:
                AppRouter.openSimpleBackPage(getActivity(),SimpleBackPage.MY_FAV);
                break;
        //我的浏览历史
            case R.id.ly_myhistory:
                AppRouter.openSimpleBackPage(getActivity(),SimpleBackPage.MY_HISTORY);
                break;
            // 我下载的文件
            case R.id.ll_downloaded:
                AppRouter.openDownloadList(getActivity());
                break;

            // 我的消息
            case R.id.ll_message:
            AppRouter.openSimpleNoActionBarPage(getActivity(), SimpleBackPage.MESSAGE_INDEX);
                break;
            case R.id.ll_myinfo:
                AppRouter.openSimpleBackPage(getActivity(),
                        SimpleBackPage.MY_INFO);
                break;

            // ->我的积分
            case R.id.rl_integral:
                // The uid and the current time go into the query, the time under the "_"
                // parameter.
                AppRouter.openUrl(getActivity(),"http://shop.app.example/#/jf"+"?uid="+AppContext.getInstance().getLoginUid()+"&_="+new Date().getTime(),true,0,true);
                break;
            case R.id.rl_share:
                AppRouter.openBrowser(getActivity(),"http://shop.app.example/#/invite","推荐给朋友",true,true);
                break;
            // 设置
            case R.id.ll_setting:
                AppRouter.openSettings(getActivity());
                break;
            //意见反馈
            case R.id.rl_feedback:
                AppRouter.openPushQuestionChat(getActivity(),"pm");
                break;

            // 关于痛风管家
            case R.id.rl_about:
                AppRouter.openBrowser(getActivity(), "http://web.app.example//web/aboutgout"+"?t="+time, "关于痛风管家", true,
						false);
                break;
            case R.id.iv_avatar:
                AppRouter.openSimpleBackPage(getActivity(),SimpleBackPage.MY_INFO);
                break;

            // ->待付款
            case R.id.ly_unpayment:
                // Tab 0 matches the badge fed by getPaid in updateOrderCounts. The cases that
                // follow pair 1, 2 and 3 with getShipping, getShipped and getEvaluated.
                AppRouter.openUserOrders(getActivity(), 0);
                break;
            // ->待发货
            case R.id.ly_undeliver:
                AppRouter.openUserOrders(getActivity(), 1);
                break;
            // ->待收货
            case R.id.ly_unreceiving:
                AppRouter.openUserOrders(getActivity(), 2);
                break;

            // ->待评价
            case R.id.ly_unevaluation:
                AppRouter.openUserOrders(getActivity(), 3);
                break;

            default:
                break;
        }
    }

    @Override
    public void onDataEmpty() {

    }

    @Override
    public String getPageName() {
        // Name reported to EventTracker for this page.
        return EventTracker.PAGE_ME;
    }

    private final BroadcastReceiver userActionReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The source extra is used only by the account-change branch, to recognise a fresh
            // registration.
            String source = intent.getStringExtra("source");

            if (action.equals("com.zennorix.health.action.LOGOUT")) {
                // With no bound view, the whole reset is skipped, including isLoggedOut, so a
                // later loadData must set the flag instead.
                if (mErrorLayout != null) {
                    isLoggedOut = true;
                    orderInfo = new RespMe.OrderVo();
                    user = new User();
                    days = 0;
                    couponCount = 0;
                    updateUserInfo();
                }
            } else if (action.equals("com.zennorix.health.action.USER_CHANGE")) {
                // An account change reloads from the network. When the source is "reg", a confirm
                // dialog also offers to open the user detail page.
                loadData(true);

                if (StringUtils.equals("reg", source)) {

                    DialogHelper.showConfirmDialog(context,
                            "注册成功，建议完善个人资料，是否继续？", new com.flyco.dialog.listener.OnBtnClickL() {
                                @Override
                                public void onBtnClick() {
                                    AppRouter.openSimpleNoActionBarPage(getActivity(),
                                            SimpleBackPage.USER_DETAIL, null);
                                }
                            });
                }
            } else if (action.equals("com.zennorix.health.action.ME_SETTING")) {

                AppRouter.openSettings(getActivity());
            }
        }
    };

    /**
     * Reads a cached RespMe off the main thread, then applies it on the main thread through
     * onUserLoaded.
     */
    private class LoadCacheTask extends AsyncTask<String, Void, RespMe> {
        private final WeakReference<Context> contextRef;

        private LoadCacheTask(Context context) {
            contextRef = new WeakReference<>(context);
        }

        @Override
        protected RespMe doInBackground(String... params) {
            // The context is held weakly, so get() may return null once the activity has been
            // released.
            Serializable seri = CacheManager.readCache(contextRef.get(), params[0]);
            if (seri == null) {
                return null;
            } else {
                // The cast relies on this key holding a RespMe, which is what fetchUserInfo hands
                // to SaveCacheTask.
                return (RespMe) seri;
            }
        }

        @Override
        protected void onPostExecute(RespMe me) {
            onUserLoaded(me);
        }

        protected void onUserLoaded(RespMe me) {
            super.onPostExecute(me);

            // A missing cache entry switches the error layout to NETWORK_ERROR rather than leaving the
            // old data on screen.
            if (me != null) {
                // Only user and orderInfo are restored from the cache. days and couponCount keep
                // their current values.
                user = me.getUser();
                orderInfo = me.getOrderInfo();
                updateUserInfo();
            } else {
                mErrorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }
    }

    /**
     * Writes one serializable object under a key on a background thread, with no result and no UI
     * work.
     */
    private class SaveCacheTask extends AsyncTask<Void, Void, Void> {
        private final WeakReference<Context> contextRef;
        private final Serializable data;
        private final String cacheKey;

        private SaveCacheTask(Context context, Serializable data, String key) {
            contextRef = new WeakReference<Context>(context);
            this.data = data;
            this.cacheKey = key;
        }

        @Override
        protected Void doInBackground(Void... params) {
            // Context is taken from the weak reference at write time and may be null by then.
            CacheManager.saveCache(contextRef.get(), data, cacheKey);
            return null;
        }
    }
}
