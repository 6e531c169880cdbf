/*
 * Runs a search screen: a text box with throttled autofill suggestions, hot keywords shown ten at
 * a time, a saved search history, voice dictation through the iFlytek SDK, and a tabbed pager with
 * one result fragment per search category. Bundle arguments set the starting category, keyword and
 * voice flag, initView wires the listeners and registers a broadcast receiver, and loadData fills
 * the hot keys and history and prepares speech input. The search button, the keyboard action, a
 * suggestion, a hot tag, a voice result and the refresh broadcast all end in search(), which
 * rebuilds the pager and saves the keyword. searchType and tabIndex are shared state, kept in step
 * by the page listener, the receiver and selectTab.
 */
package com.zennorix.health.ui.search.viewpage;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.zennorix.health.model.search.RespAutoFill;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.index.voice.VoiceResultParser;
import com.zennorix.health.ui.search.SearchActivity;
import com.zennorix.health.ui.search.adapter.SearchAutoFillAdapter;
import com.zennorix.health.ui.search.adapter.SearchCategoryEnum;
import com.zennorix.health.ui.search.adapter.SearchHistoryAdapter;
import com.zennorix.health.ui.search.fragment.SearchResultAllFragment;
import com.zennorix.health.ui.search.fragment.SearchResultOtherFragment;
import com.zennorix.health.utils.EventTracker;
import com.zennorix.health.widget.dialog.DialogHelper;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.utils.LogUtils;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.SetUtils;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.TagGroup;

import java.io.Serializable;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Search fragment that hosts the result tabs and handles suggestion clicks, button clicks and the
 * record-audio permission callbacks itself.
 */
public class SearchResultViewPageFragment extends BaseViewPageFragment implements View.OnClickListener, BaseRecyclerAdapter.OnItemClickListener, EasyPermissions.PermissionCallbacks {
    /**
     * Number of hot keywords shown per page; the "换一批" tag only appears when there are more than
     * this.
     */
    private static final int PAGE_SIZE = 10;

    /**
     * Static, so the same list object is replaced in loadHistory, emptied by clearHistory and
     * handed to the history adapter.
     */
    public static List<String> searchHistory = ListUtils.newArrayList();
    /**
     * 参数类型
     */
    public static final String KEY_TYPE = "bundle_key_type";

    /**
     * 参数关键字
     */
    public static final String KEY_SEARCH = "bundle_key_search";

    /**
     * 参数来源
     */
    public static final String KEY_SOURCE = "bundle_key_source";

    /**
     * 打开语音输入
     */
    public static final String KEY_OPENVOICE = "bundle_key_openvoice";
    /**
     * 提示
     */
    public static final String KEY_HINT = "bundle_key_hint";

    /**
     * Set in loadData from getActivity(); the back button uses it, so clicks before loadData would
     * find it null.
     */
    private SearchActivity searchActivity;

    @BindView(R.id.et_search)
    EditText etSearch;

    // 搜索框辅助列表框
    @BindView(R.id.rv_autofill)
    RecyclerView recyclerView;

    // 语音搜索
    @BindView(R.id.search_voice_btn)
    ImageView searchVoiceBtn;

    @BindView(R.id.searchBtn)
    TextView searchBtn;

    // 初始化界面
    @BindView(R.id.ll_init)
    LinearLayout llInit;

    // 热门搜索
    @BindView(R.id.ll_hot_view)
    LinearLayout lvHotView;

    @BindView(R.id.tlv_hot_tagView)
    TagGroup hotKeyTagListView;

    @BindView(R.id.tv_hotkey_refresh)
    TextView hotkeyChangeBtn;

    @BindView(R.id.lv_history)
    ListView lvHistory;

    @BindView(R.id.ll_history_view)
    LinearLayout lvHistoryView;

    @BindView(R.id.rl_result)
    RelativeLayout rlResult;


    // 搜索框辅助适配器
    private SearchAutoFillAdapter autoFillAdapter;

    /**
     * Category name of the current tab; starts as "index" and is replaced by the bundle, the
     * receiver and the page listener.
     */
    private String searchType = "index";

    /**
     * Pager position matching searchType, derived through SearchCategoryEnum.indexOf or getType.
     */
    private int tabIndex = 0;

    /**
     * Last searched keyword; the refresh broadcast overwrites it before calling search.
     */
    private String keyword;

    private SearchHistoryAdapter historyAdapter = null;

    private List<String> hotKeys = ListUtils.newArrayList();

    /**
     * Start index of the next hot-keyword page inside hotKeys; nextHotKeyPage moves it forward and
     * wraps it to 0.
     */
    private int hotKeyOffset = 0;

    /**
     * When the bundle gives 1, loadData opens voice input right away.
     */
    private int openVoice = 0;

    /**
     * Time of the last handled text change, used for the 200 ms throttle in the text watcher.
     */
    private long lastInputTime = 0;

    /**
     * Kept in a field so search() can detach and reattach it around setText.
     */
    private TextWatcher textWatcher;

    private SpeechRecognizer speechRecognizer;

    private RecognizerDialog recognizerDialog;

    // 录音权限请求码
    private final int SDK_PERMISSION_REQUEST_CODE = 1;


    /**
     * Listens for the two search actions registered in initView: one only switches the visible
     * tab, the other runs the search again, possibly under a new type.
     */
    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zennorix.health.action.search.selectedTab")) {
                searchType = intent.getStringExtra(KEY_TYPE);
                // The page listener also updates tabIndex and searchType when the pager moves, so
                // both stay in step.
                selectTab(searchType);
            } else if (action.equals("com.zennorix.health.action.search.tab.refresh")) {
                String type = intent.getStringExtra(KEY_TYPE);
                if (StringUtils.isNotEmpty(type)) {
                    searchType = type;
                }
                keyword = intent.getStringExtra(KEY_SEARCH);
                // With no keyword in the intent, the text currently in the box is searched again,
                // so a broadcast can refresh results under a new type.
                search(StringUtils.isEmpty(keyword) ? etSearch.getText().toString() : keyword);
            }
        };

    };

    // 热门关键字请求回调
    private ApiCallback<Result> hotKeyCallback = new ApiCallback<Result>() {
        @Override
        public void onSuccess(int statusCode, Result result) {
            super.onSuccess(statusCode, result);
            if (result != null && result.OK()) {
                // The hot keywords arrive as a JSON array string inside the result attributes and
                // are parsed into a list of strings.
                String keys = result.getAttrs().get("hotkey");
                if (StringUtils.isNotEmpty(keys)) {
                    hotKeys = JSON.parseArray(keys, String.class);
                    showHotKeys();
                    // Cached under "hot_key" so loadHotKeys can skip the request while the cache
                    // entry lasts.
                    cache.put("hot_key", (Serializable) hotKeys, AppConstants.CACHE_TIME);
                }

            }
        }
    };

    //语音听写对象
    private String engineType = "cloud";// SpeechConstant.TYPE_CLOUD;
    /**
     * Dictation pieces keyed by their "sn" field; a LinkedHashMap keeps them in arrival order for
     * joining, and a repeated sn replaces its earlier text.
     */
    private HashMap<String, String> resultMap = new LinkedHashMap<>();

    /**
     * 初始化监听器。
     */
    private InitListener initListener = new InitListener() {
        @Override
        public void onInit(int code) {
            // Only failures are logged; a successful init needs no action.
            if (code != ErrorCode.SUCCESS) {
                LogUtils.debug("FlyVoice SpeechRecognizer initPoolSize() code = " + code);
            }
        }
    };

    /**
     * 听写UI监听器
     */
    private RecognizerDialogListener recognizerListener = new RecognizerDialogListener() {
        @Override
        public void onResult(RecognizerResult results, boolean isLast) {
            // Called for each partial piece and once more with isLast set; handleVoiceResult joins
            // the pieces.
            handleVoiceResult(results, isLast);
        }

        /**
         * 识别回调错误.
         */
        @Override
        public void onError(SpeechError error) {
            int code = error.getErrorCode();
            // 您好像没有说话哦~
            if (code == ErrorCode.MSP_ERROR_NO_DATA) {
                AppContext.showToast("您好像没有说话哦.");
                recognizerDialog.dismiss();
            }
        }

    };

    @Override
    protected void onDataLoaded(Object data) {
        // The loaded data is taken to be the keyword string and builds the result pager for it.
        final String keyword = (String) data;
        setupPager(keyword);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s_viewpage_search;
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            openVoice = bundle.getInt(KEY_OPENVOICE, 0);
            searchType = bundle.getString(KEY_TYPE);
            keyword = bundle.getString(KEY_SEARCH);
            // tabIndex follows from the category name given in the bundle, so the pager can open
            // on that tab.
            tabIndex = SearchCategoryEnum.indexOf(searchType);
            EventTracker.onEvent(context, EventTracker.EVENT_SEARCH_OPEN, searchType);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        etSearch.setHint(SearchCategoryEnum.getDescription(searchType));

        IntentFilter filter = new IntentFilter("com.zennorix.health.action.search.selectedTab");
        filter.addAction("com.zennorix.health.action.search.tab.refresh");
        // Registered with the context here and unregistered in onDestroy.
        context.registerReceiver(receiver, filter);

        autoFillAdapter = new SearchAutoFillAdapter(context, BaseRecyclerAdapter.NEITHER);
        recyclerView.setAdapter(autoFillAdapter);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        autoFillAdapter.setOnItemClickListener(this);

        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

        textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                long now = System.currentTimeMillis();
                long time = now - lastInputTime;
                // 两次输入间隔不足200毫秒时不处理
                if (time >= 200) {
                    LogUtils.debug("搜索输入框内容长度：" + etSearch.getText().length() + "间隔时间：" + time);
                    lastInputTime = now;
                    if (etSearch.getText().length() > 0) {
                        requestAutoFill(etSearch.getText().toString());
                    } else {
                        llInit.setVisibility(View.VISIBLE);
                        rlResult.setVisibility(View.GONE);
                        toggleAutoFill(false);
                    }
                }

            }
        };

        // Tapping a non-empty box requests suggestions again, for example after a search has
        // hidden the list.
        etSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSearch.getText().length() > 0) {
                    requestAutoFill(etSearch.getText().toString());
                }
            }
        });

        etSearch.addTextChangedListener(textWatcher);

        searchBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (etSearch.getText().length() <= 0) {
                    AppContext.showToast("请输入搜索内容");
                } else {
                    search(etSearch.getText().toString());
                }

            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView view, int action, KeyEvent keyEvent) {
                boolean handled = false;
                // Some keyboards send an Enter key event instead of the search action, so both
                // start a search.
                if (action == EditorInfo.IME_ACTION_SEARCH
                        || (keyEvent != null && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {

                    if (etSearch.getText().length() <= 0) {
                        AppContext.showToast("请输入搜索内容");
                    } else {
                        search(etSearch.getText().toString());
                        handled = true;
                    }
                }
                // Returning false for an empty box leaves the event to the system after the toast.
                return handled;
            }
        });


        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                tabIndex = position;
                searchType = SearchCategoryEnum.getType(tabIndex);
                EventTracker.onEvent(context, EventTracker.EVENT_SEARCH_TAB, searchType);

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void loadData() {
        super.loadData();
        // Done here, after the fragment is attached, so the back button has the activity to call.
        searchActivity = (SearchActivity) getActivity();
        initSearchData();

        // 初始化语音搜索控件
        initSpeech();
        // Voice input starts only after initSpeech, since startVoiceInput uses the recognizer and
        // dialog it creates.
        if (openVoice == 1) {
            // 打开语音输入
            requestVoice();
        }
    }

    /**
     * Shared end point of every search route: fills the box, hides suggestions, shows the result
     * area, rebuilds the tabs for the keyword and stores it in history.
     */
    public void search(String keyword) {

        // The watcher is detached while the text is set, so filling the box does not fire a
        // suggestion request and reopen the list over the results.
        etSearch.removeTextChangedListener(textWatcher);
        etSearch.setText(keyword);
        // Puts the cursor after the last character, for example at 4 for a four-character keyword.
        etSearch.setSelection(keyword.length());
        etSearch.addTextChangedListener(textWatcher);

        toggleAutoFill(false);
        llInit.setVisibility(View.GONE);
        rlResult.setVisibility(View.VISIBLE);
        this.keyword = keyword;
        setupPager(keyword);
        saveHistory(keyword);

        // 隐藏输入法
        NetworkUtils.hideSoftInput(etSearch);
    }

    /**
     * Maps the category name to its position and moves the pager there.
     */
    private void selectTab(String type) {
        tabIndex = SearchCategoryEnum.indexOf(type);
        viewPager.setCurrentItem(tabIndex);
    }

    protected void setupPager(String keyword) {
        // createPagerItems reads searchText, so it has to be set before the adapter is built
        // below.
        searchText = keyword;
        childFragmentManager = getChildFragmentManager();
        // destroyItem below keeps pages, so the pages of the adapter replaced here are removed first.
        for (int i = 0; pagerAdapter instanceof FragmentStatePagerItemAdapter && i < pagerAdapter.getCount(); i++) {
            Fragment old = ((FragmentStatePagerItemAdapter) pagerAdapter).getPage(i);
            if (old != null) childFragmentManager.beginTransaction().remove(old).commitNowAllowingStateLoss();
        }
        pagerAdapter = new FragmentStatePagerItemAdapter(childFragmentManager,
                createPagerItems()) {
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // Nothing to do here
            }


        };
        viewPager.setAdapter(pagerAdapter);
        tabLayout.setViewPager(viewPager);
        errorLayout.setVisibility(View.GONE);

        // Setting a new adapter starts the pager at its first page, so the current category is
        // selected again afterwards.
        selectTab(searchType);
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems items = FragmentPagerItems.with(context).create();
        for (SearchCategoryEnum sce : SearchCategoryEnum.values()) {

            switch (sce.getName()) {
                case "index":
                    items.add(FragmentPagerItem.of(sce.getCode(), SearchResultAllFragment.class,
                            createTabArgs(sce.getName(), (String) searchText)));
                    break;
                default:
                    items.add(FragmentPagerItem.of(sce.getCode(), SearchResultOtherFragment.class,
                            createTabArgs(sce.getName(), (String) searchText)));
                    break;
            }

        }
        return items;
    }

    /**
     * 创建TAB的部分参数
     *
     * @param type
     * @return
     */
    private Bundle createTabArgs(String type, String keyword) {
        Bundle args = new Bundle();
        args.putString(KEY_TYPE, type);
        args.putString(KEY_SEARCH, keyword);
        return args;
    }

    /**
     * 请求搜索框辅助
     */
    private void requestAutoFill(String keyword) {

        // Suggestions are requested for the box text; when the reply arrives the box may already
        // be empty, which is checked again before the list is shown.
        HealthApi.getAutoFillGout(keyword, new ApiCallback<RespAutoFill>() {

            @Override
            public void onSuccess(int code, RespAutoFill respAutoFill) {
                super.onSuccess(code, respAutoFill);
                if (respAutoFill != null && respAutoFill.OK()) {
                    if (CollectionUtils.isNotEmpty(respAutoFill.getLvs())) {
                        // The adapter is refilled before the list is shown, so the fade-in shows
                        // the new items.
                        autoFillAdapter.resetItems((respAutoFill.getLvs()));
                        if (etSearch.getText().length() == 0) {
                            toggleAutoFill(false);
                        } else {
                            toggleAutoFill(true);
                        }
                    } else {
                        // An OK reply with no suggestions hides the list; a failed reply leaves it
                        // as it was.
                        toggleAutoFill(false);
                    }
                }
            }
        });

    }

    /**
     * 搜索辅助列表
     *
     * @param visible
     */
    private void toggleAutoFill(boolean visible) {
        // Fades the list in only when its alpha is 0, so repeated show calls don't restart the
        // animation; hiding resets alpha to 0 so the next show fades in again.
        if (visible) {
            if (recyclerView.getAlpha() == 0) {
                recyclerView.setVisibility(View.VISIBLE);
                ObjectAnimator.ofFloat(recyclerView, "alpha", 0.f, 1.f)
                        .setDuration(300)
                        .start();
            }
        } else {
            // Alpha is set through the nineoldandroids helper, while the fade-in uses the platform
            // ObjectAnimator.
            com.nineoldandroids.view.ViewHelper.setAlpha(recyclerView, 0f);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onItemClick(View view, int position, long id) {
        // A chosen suggestion runs a full search with its label as the keyword.
        RespAutoFill.LvsBean item = autoFillAdapter.getItem(position);
        toggleAutoFill(false);
        search(item.getLabel());
    }

    @Override
    @OnClick({R.id.iv_back, R.id.tv_hotkey_refresh, R.id.search_voice_btn})
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                searchActivity.onBackPressed();
                break;

            case R.id.search_voice_btn:
                requestVoice();
                break;

            case R.id.tv_hotkey_refresh:
                showHotKeys();
                break;

            default:
                break;
        }

    }

    @Override
    public boolean onBackPressed() {
        boolean isBack = false;
        // A back press while suggestions are visible only closes them and is reported as handled;
        // otherwise the base class decides.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            toggleAutoFill(false);
            isBack = true;
        } else {
            isBack = super.onBackPressed();
        }
        return isBack;
    }

    @Override
    public void onResume() {
        super.onResume();
        // 隐藏输入法
        NetworkUtils.hideSoftInput(etSearch);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Balances the registerReceiver call made in initView.
        if (receiver != null) {
            // Balances the registerReceiver call in initView.
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 初始数据
     */
    private void initSearchData() {

        // Hot keys and history are loaded before the start area is shown, so it opens with both
        // filled where data exists.
        loadHotKeys();
        loadHistory();

        // 展示搜索框下方区域
        llInit.setVisibility(View.VISIBLE);

    }

    /**
     * 加载热词
     */
    private void loadHotKeys() {
        // A cached list is used first; only without one is the list requested for the current
        // searchType.
        Object cached = cache.getAsObject("hot_key");
        if (cached != null) {
            hotKeys = (List<String>) cached;
            showHotKeys();
        } else {
            HealthApi.getHotkey(searchType, hotKeyCallback);
        }

    }

    /**
     * 显示热词
     */
    private void showHotKeys() {
        // Each call shows the next page and moves the offset, so the "换一批" tag and the refresh
        // view both cycle through the pages.
        List<String> hotkeyList = nextHotKeyPage();
        // When there are no hot keys, the hot-keyword area keeps its current visibility.
        if (!CollectionUtils.isEmpty(hotkeyList)) {
            List<String> mTags = ListUtils.newArrayList();
            mTags.addAll(hotkeyList);
            if (hotKeys.size() > PAGE_SIZE) {
                mTags.add("换一批");
            }

            lvHotView.setVisibility(View.VISIBLE);



            // The listener is set before setTags so the tag views built by it receive the style:
            // the "换一批" tag gets its own background and icon, the others a white background.
            hotKeyTagListView.setTagViewListener(new TagGroup.TagViewListener() {
                @Override
                public void onTagCreated(TagGroup.TagView tagView, CharSequence text) {

                    if (StringUtils.equals(text, "换一批")) {
                        tagView.setBackgroundColor(getResources().getColor(R.color.tag_change_bg));

                        tagView.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.icon_hotkey_refresh),null,null,null);
                        tagView.setCompoundDrawablePadding((int)getResources().getDimension(R.dimen.space_5));

                    } else {

                        tagView.setBackgroundColor(getResources().getColor(R.color.white));

                    }

                }
            });
            hotKeyTagListView.setTags(mTags);
            hotKeyTagListView.setOnTagClickListener(new TagGroup.OnTagClickListener() {
                @Override
                public void onTagClick(String tag) {
                    // The "换一批" tag only moves to the next page and is never searched as a
                    // keyword.
                    if (StringUtils.equals(tag,"换一批")) {
                        showHotKeys();
                        //统计
                        EventTracker.onEvent(context,EventTracker.EVENT_SEARCH_CLICK,"change");
                    } else {
                        search(tag);
                    }

                }
            });
        }
    }

    /**
     * Returns the next slice of at most PAGE_SIZE keys and moves the offset. With 23 keys it
     * returns 0–9, then 10–19, then 20–22, and the last slice resets the offset to 0 so the pages
     * start over. The slice is a subList view of hotKeys.
     */
    private List<String> nextHotKeyPage() {
        List<String> newList = ListUtils.newArrayList();
        if (!CollectionUtils.isEmpty(hotKeys)) {

            int newOffset = hotKeyOffset + PAGE_SIZE;
            if (newOffset > hotKeys.size()) {
                newOffset = hotKeys.size();
            }

            List<String> pageKey = hotKeys.subList(hotKeyOffset, newOffset);
            if (newOffset >= hotKeys.size()) {
                hotKeyOffset = 0;
            } else {
                hotKeyOffset += PAGE_SIZE;
            }

            newList = pageKey;

        }
        return newList;
    }

    /**
     * 加载搜索历史
     */
    private void loadHistory() {
        // History is stored as a JSON array string under "history" in the search preferences; with
        // nothing stored the list view keeps no adapter.
        String histry = AppContext.getPreference(AppConstants.SEARCH_PREFS, "history", "");
        if (StringUtils.isEmpty(histry)) {
            return;
        }

        searchHistory = JSON.parseArray(histry, String.class);
        if (CollectionUtils.isNotEmpty(searchHistory)) {
            // The footer entry is appended only to a non-empty list, so an empty stored array
            // still leaves the adapter count at 0.
            searchHistory.add(AppConstants.HISTORY_FOOTER);
        }
        historyAdapter = new SearchHistoryAdapter(context, this, searchHistory,
                R.layout.list_cell_search_history_item);
        lvHistory.setAdapter(historyAdapter);

        // Hidden when the parsed list is empty, shown otherwise.
        if (historyAdapter.getCount() == 0) {
            lvHistoryView.setVisibility(View.GONE);
        } else {
            lvHistoryView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * 清除搜索历史
     */
    public void clearHistory() {
        // Clears the stored history as well as the shared in-memory list, then refreshes the
        // adapter and hides the history area.
        AppContext.setPreference(AppConstants.SEARCH_PREFS, "history", null);
        searchHistory.clear();
        historyAdapter.setData(searchHistory);
        lvHistoryView.setVisibility(View.GONE);
    }

    /**
     * 保存搜索历史
     */
    public static void saveHistory(String keyword) {
        // Static, so it reads and writes the preference directly: the new keyword and the stored
        // ones go into a set, which drops duplicates, and the footer entry is removed so it is
        // never saved.
        Set<String> names = SetUtils.newHashSet();

        String histry = AppContext.getPreference(AppConstants.SEARCH_PREFS, "history", "");
        List<String> nameList = StringUtils.isNotEmpty(histry) ? JSON
                .parseArray(histry, String.class) : ListUtils.newArrayList();

        names.add(keyword);
        names.addAll(nameList);
        names.remove(AppConstants.HISTORY_FOOTER);
        AppContext.setPreference(AppConstants.SEARCH_PREFS, "history", JSON.toJSONString(names));
    }

    /**
     * 初始化讯飞语音控件
     */
    public void initSpeech() {
        // Both objects get the same init listener; startVoiceInput needs them, so this runs before
        // any voice input.
        speechRecognizer = SpeechRecognizer.createRecognizer(context, initListener);
        recognizerDialog = new RecognizerDialog(context, initListener);
    }

    /**
     * 语音输入
     */
    private void startVoiceInput() {
        // 设置参数
        configureSpeech();
        // A new dictation starts from no pieces.
        resultMap.clear();

        // 显示听写对话框
        recognizerDialog.setListener(recognizerListener);
        // Recognition pieces arrive through recognizerListener, which the line before sets on the
        // dialog.
        recognizerDialog.show();
        AppContext.showToast("请开始说话...");

        //统计
        EventTracker.onEvent(context, EventTracker.EVENT_SEARCH_CLICK,
                "voice");
    }

    /**
     * 处理语音搜索结果
     */
    private void handleVoiceResult(RecognizerResult results, boolean isLast) {
        // Each piece is parsed to plain text, while its "sn" is read from the raw JSON; a parse
        // failure leaves sn as null.
        String text = VoiceResultParser.parse(results.getResultString());
        String sn = null;

        // 读取json结果中的sn字段
        try {
            JSONObject resultJson = new JSONObject(results.getResultString());
            sn = resultJson.optString("sn");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        resultMap.put(sn, text);

        StringBuffer resultBuffer = new StringBuffer();
        // Joins the pieces in arrival order, for example sn 1 "你好" and sn 2 "世界" give "你好世界".
        for (String key : resultMap.keySet()) {
            resultBuffer.append(resultMap.get(key));
        }

        LogUtils.debug("语音听写结果==========》" + resultBuffer.toString());
        // Partial results are only kept; the last one searches the whole text and closes the
        // dialog. An empty recognition does not start a search. The dialog is dismissed either way.
        if (!isLast) {
            return;
        }
        if (StringUtils.isNotEmpty(resultBuffer.toString())) {
            search(resultBuffer.toString());
        }

        // 关闭界面
        recognizerDialog.dismiss();

    }

    /**
     * 参数设置
     *
     */

    public void configureSpeech() {
        // 清空参数
        speechRecognizer.setParameter(SpeechConstant.PARAMS, null);

        // 设置听写引擎
        speechRecognizer.setParameter(SpeechConstant.ENGINE_TYPE, engineType);
        // 设置返回结果格式
        speechRecognizer.setParameter(SpeechConstant.RESULT_TYPE, "json");

        //设置语言
        speechRecognizer.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
        // 设置语言区域
        speechRecognizer.setParameter(SpeechConstant.ACCENT, "mandarin");

        // 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
        speechRecognizer.setParameter(SpeechConstant.VAD_BOS, "10000");
        //设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
        speechRecognizer.setParameter(SpeechConstant.VAD_EOS, "2000");

        // 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
        speechRecognizer.setParameter(SpeechConstant.ASR_PTT, "0");
    }

    /**
     * EasyPermissions calls this again once the record-audio request is granted, so voice input
     * starts without a second tap.
     */
    @AfterPermissionGranted(SDK_PERMISSION_REQUEST_CODE)
    public void requestVoice() {
        if (EasyPermissions.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
            startVoiceInput();
        } else {
            EasyPermissions.requestPermissions(this, getString(R.string.rc_fly_voice_audio_tip),
                    SDK_PERMISSION_REQUEST_CODE,
                    Manifest.permission.RECORD_AUDIO);
        }
    }

    /**
     * Nothing to do here, since the annotated requestVoice runs after a grant.
     */
    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms) {

    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms) {

        switch (requestCode) {

            case SDK_PERMISSION_REQUEST_CODE:
                // A denied record-audio request shows a dialog whose confirm button opens the
                // system application settings.
                DialogHelper.showConfirmDialog(context, "温馨提示", getString(R.string.rc_fly_voice_audio_tip), "去开启", "取消",
                        new com.flyco.dialog.listener.OnBtnClickL() {
                            @Override
                            public void onBtnClick() {
                                startActivity(new Intent(
                                        Settings.ACTION_APPLICATION_SETTINGS));
                            }
                        });

                break;
        }
    }

    /**
     * Forwarding to EasyPermissions lets it call the granted or denied callbacks and the annotated
     * method.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions,
            @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    /**
     * Returns true, so the base class takes this fragment's data load as automatic.
     */
    @Override
    protected boolean isAutoLoad() {
        return true;
    }
}
