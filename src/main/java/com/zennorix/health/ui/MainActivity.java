/*
 * Hosts the app's main tabs, built from the MainTab values into a fragment tab host, and wires
 * app-wide services around them. onCreate applies the theme and window feature, inflates the
 * layout and binds mTabHost. It then calls setupTabs, which creates the presenter, adds the tabs,
 * registers the reply-alert receiver and schedules an upgrade check. Touching a tab either
 * switches tabs, which is logged as an event, or, on the current tab, calls the fragment's
 * reselect callback. A found upgrade goes through a storage permission request before the download
 * starts.
 */
package com.zennorix.health.ui;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.Version;
import com.zennorix.health.service.AppUpgradeService;
import com.zennorix.health.service.UpgradeChecker;
import com.zennorix.health.service.interf.TabReselectListener;
import com.zennorix.health.service.interf.TabSetupListener;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.utils.MemberIndexUtils;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.topstcn.core.AppManager;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.MyFragmentTabHost;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;

import fm.jiecao.jcvideoplayer_lib.JCVideoPlayer;

import java.util.List;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

@SuppressLint("InflateParams")
@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class MainActivity extends AppCompatActivity implements View.OnTouchListener, TabHost.OnTabChangeListener, UpgradeChecker.UpgradeListener, TabSetupListener, EasyPermissions.PermissionCallbacks {
    private MainPresenter presenter;

    @BindView(android.R.id.tabhost)
    public MyFragmentTabHost mTabHost;
    /**
     * Static copy of mTabHost for use from other classes; it stays null until the first onCreate
     * has run setupTabs.
     */
    public static MyFragmentTabHost tabHost;

    private Version latestVersion;
    /**
     * Shows one alert per key present: problemId opens the doctor-reply alert, chatCode the
     * service-reply alert, and both keys give two alerts. DOCTOR_NEW_TASK is then broadcast either
     * way.
     */
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("com.zennorix.health.action.APPWIDGET_UPDATE")) {
                Bundle bundle = intent.getExtras();
                if (bundle.containsKey("problemId")) {
                    // MessageReceiver puts the id in as a String, so it is read back through
                    // toString and parsed.
                    Long id = Long.valueOf(bundle.get("problemId").toString());
                    MemberIndexUtils.showReplyAlert(AppManager.getInstance().currentActivity(), "健康汇问诊-医生回复", id, null);
                }
                if (bundle.containsKey("chatCode")) {
                    String code = bundle.getString("chatCode");
                    MemberIndexUtils.showReplyAlert(AppManager.getInstance().currentActivity(), "健康汇-客服回复", null, code);
                }
                context.sendBroadcast(new Intent("com.zennorix.health.action.DOCTOR_NEW_TASK"));
            }
        }
    };

    protected AMapLocationClient locationClient = null;
    protected AMapLocationClientOption locationOption = null;
    private final int RC_DOWNLOAD_APK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The theme is applied, and the no-title feature requested, before setContentView, because
        // window features must be set before content is added.
        MemberIndexUtils.applyTheme(this);
        // 去掉title
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        AppManager.getInstance().addActivity(this);
        // Binding must follow setContentView, since the binding looks up the tab host in the decor
        // view, and must precede setupTabs, which uses mTabHost.
        ButterKnife.bind(this);
        setupTabs();
        tabHost = mTabHost;
    }

    @Override
    public void setupTabs() {
        presenter = new MainPresenter(this);
        // Tab pages are placed into realtabcontent by the support fragment manager.
        mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.GINGERBREAD_MR1) {
            mTabHost.getTabWidget().setShowDividers(LinearLayout.SHOW_DIVIDER_NONE);
        }
        addTabs();
        // The change listener is attached only afterwards, so selecting tab 0 here is never
        // reported through onTabChanged or event tracking.
        mTabHost.setCurrentTab(0);
        mTabHost.setOnTabChangedListener(this);
        // onDestroy unregisters this receiver once, pairing with the single call from onCreate.
        registerReceiver(updateReceiver, new IntentFilter("com.zennorix.health.action.APPWIDGET_UPDATE"));
        // 检查更新
        scheduleUpgradeCheck();
        MemberIndexUtils.onMainCreated(this);
    }

    private void scheduleUpgradeCheck() {
        if (MemberIndexUtils.shouldCheckUpgrade()) {
            // The Handler is created on the UI thread in onCreate, so the check runs there 1200 ms
            // later.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    UpgradeChecker upgradeChecker = new UpgradeChecker(MainActivity.this, false);
                    upgradeChecker.setUpgradeListener(MainActivity.this);
                    upgradeChecker.check();
                    // Today's date is recorded as soon as check() has been called, whatever the
                    // check finds.
                    AppContext.setStringPref(AppConstants.KEY_UPGRADE_CHECK_DATE, StringUtils.getToday());
                }
            }, 1200);
        }
    }

    @Override
    public void onTabsReset() {

    }

    private void addTabs() {
        int i = 0;
        // Chooses the layout and icon together: the default theme uses tab_indicator with icon
        // index 0, any other theme uses tab_indicator_red with index 1.
        int uncheckTheme = 0;
        int indicator = R.layout.tab_indicator;
        if (!MemberIndexUtils.isDefaultTheme()) {
            indicator = R.layout.tab_indicator_red;
            uncheckTheme = 1;
        }
        for (MainTab tab : MainTab.values()) {
            // Each tab's tag is its display name, which is what onTabChanged later matches on.
            TabHost.TabSpec tabSpec = mTabHost.newTabSpec(getString(tab.getResName()));
            View tabIndicator = LayoutInflater.from(this).inflate(indicator, null);
            TextView title = (TextView) tabIndicator.findViewById(R.id.tab_title);
            title.setCompoundDrawablesWithIntrinsicBounds(null, getResources().getDrawable(tab.getResIcon()[uncheckTheme]), null, null);
            title.setText(getString(tab.getResName()));
            tabSpec.setIndicator(tabIndicator);
            // Returns only an empty placeholder view; the page itself is the fragment class passed
            // to addTab.
            tabSpec.setContent(new TabHost.TabContentFactory() {
                @Override
                public View createTabContent(String tag) {
                    return new View(MainActivity.this);
                }
            });
            mTabHost.addTab(tabSpec, tab.getClz(), null);
            // i follows the order tabs are added, so each indicator child gets this activity as
            // its touch listener.
            mTabHost.getTabWidget().getChildAt(i++).setOnTouchListener(this);
        }
    }


    @Override
    public void onTabChanged(String tabId) {
        int tag = -1;
        int len = mTabHost.getTabWidget().getTabCount();
        for (int i = 0; i < len; i++) {
            View tabIndicator = mTabHost.getTabWidget().getChildAt(i);
            // Only the current tab's indicator is marked selected, so selector drawables show
            // exactly one active tab.
            if (i == mTabHost.getCurrentTab()) {
                tabIndicator.setSelected(true);
            } else {
                tabIndicator.setSelected(false);
            }
        }
        // The four tab names map to indexes 0 to 3; any other tag leaves -1, and no event is
        // logged.
        switch (tabId) {
            case "首页":
                tag = 0;
                break;
            case "头条":
                tag = 1;
                break;
            case "视频":
                tag = 2;
                break;
            case "我":
                tag = 3;
                break;
        }
        switch (tag) {
            case 0:
                EventTracker.onEvent(this, "main_index");
                break;
            case 1:
                EventTracker.onEvent(this, "main_news");
                break;
            case 2:
                EventTracker.onEvent(this, "main_video");
                break;
            case 3:
                EventTracker.onEvent(this, "main_me");
                break;
        }
        // Asks for the options menu to be rebuilt for the newly shown tab.
        supportInvalidateOptionsMenu();
    }

    public void selectTab(int index) {
        mTabHost.setCurrentTab(index);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouchEvent(event);
        // Only a press on the tab that is already current is consumed, and only when its fragment
        // implements TabReselectListener. Returning false otherwise lets the tab host switch tabs
        // as usual.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (v.equals(mTabHost.getCurrentTabView())) {
                Fragment currentFragment = getCurrentFragment();
                if (currentFragment != null && currentFragment instanceof TabReselectListener) {
                    ((TabReselectListener) currentFragment).onTabReselected();
                    return true;
                }
            }
        }
        return false;
    }

    public Fragment getCurrentFragment() {
        // Fragments are found by the current tab's tag, giving null before that tab's fragment is
        // attached.
        return getSupportFragmentManager().findFragmentByTag(mTabHost.getCurrentTabTag());
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back goes first to the video player, which returns true when it consumed the press.
            // Otherwise, if the double-click-exit pref is on (the default is true), the presenter
            // decides. With the pref off, the default handling applies.
            if (JCVideoPlayer.backPress()) {
                return true;
            } else {
                if (AppContext.getBooleanPref("KEY_DOUBLE_CLICK_EXIT", true))
                    return presenter.onKeyDown(keyCode, event);
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Not calling super leaves outState empty, so no view or fragment state is written into it for
     * restoring.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // Page start and end are paired with onPause so the time on this screen is counted.
        MobclickAgent.onPageStart("首页");
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("首页");
        MobclickAgent.onPause(this);
    }

    public void startLocation() {
        locationClient = new AMapLocationClient(getApplicationContext());
        locationOption = new AMapLocationClientOption();
        // Requests a single battery-saving fix; the listener is called with the result.
        locationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
        locationOption.setOnceLocation(true);
        locationClient.setLocationOption(locationOption);
        locationClient.setLocationListener(new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                if (aMapLocation != null) {
                    if (aMapLocation.getErrorCode() == 0) {
                        // A trailing 市 character is stripped from city and province before they
                        // are stored.
                        String mCityName = StringUtils.removeEnd(aMapLocation.getCity(), "市");
                        String mProvName = StringUtils.removeEnd(aMapLocation.getProvince(), "市");
                        LogUtils.log("高德定位(MainActivity):" + mProvName + "+++++++++++" + mCityName);
                        AppContext.getInstance().setProperty(AppConstants.KEY_LOCATION_CITY, mCityName);
                        AppContext.getInstance().setProperty(AppConstants.KEY_LOCATION_PROVINCE, mProvName);
                    } else {
                        LogUtils.log("高德定位(MainActivity):location Error, ErrCode:"
                                + aMapLocation.getErrorCode() + ", errInfo:"
                                + aMapLocation.getErrorInfo());
                    }
                }
            }
        });
        locationClient.startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are passed to the share SDK and to the current tab's fragment when it is a
        // BaseFragment.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Fragment mFragment = getCurrentFragment();
        if (mFragment != null && mFragment instanceof BaseFragment) {
            ((BaseFragment) mFragment).onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(updateReceiver);
        updateReceiver = null;
        // The location client exists only if startLocation ran, so it is destroyed only then.
        if (locationClient != null) {
            locationClient.onDestroy();
            locationClient = null;
            locationOption = null;
        }
    }

    /**
     * Upgrade Checking
     */
    @Override
    public void onUpgradeChecked(Version version) {
        // latestVersion must be set before the download call, which reads its upgrade url.
        latestVersion = version;
        startUpgradeDownload();
    }

    /**
     * EasyPermissions calls this method again once RC_DOWNLOAD_APK permissions are granted,
     * reusing the stored latestVersion.
     */
    @AfterPermissionGranted(RC_DOWNLOAD_APK)
    public void startUpgradeDownload() {
        if (EasyPermissions.hasPermissions(this, new String[]{"android.permission.READ_EXTERNAL_STORAGE"})) {
            AppUpgradeService.startDownload(this, latestVersion.getUpurl());
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rc_download_apk_confirm),
                    RC_DOWNLOAD_APK, new String[]{"android.permission.READ_EXTERNAL_STORAGE"});
        }
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> list) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        // A denied storage request shows a dialog whose confirm button opens the system
        // application settings.
        switch (requestCode) {
            case RC_DOWNLOAD_APK:
                DialogHelper.showConfirmDialog(this, "温馨提示", getString(R.string.rc_download_apk_tip), "去开启", "取消", new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_SETTINGS);
                        startActivity(intent);
                    }
                });
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Forwarding lets EasyPermissions call the granted or denied callbacks and the annotated
        // download method.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }
}
