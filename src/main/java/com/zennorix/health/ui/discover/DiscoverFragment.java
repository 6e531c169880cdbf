package com.zennorix.health.ui.discover;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.model.SimpleBackPage;
import com.zennorix.health.model.gout.center.RespHealthCenter;
import com.zennorix.health.model.tools.RespDisIndex;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.doctor.adapter.GuideGridAdapter;
import com.zennorix.health.ui.doctor.adapter.GuideTopGridAdapter;
import com.zennorix.health.widget.EmptyLayout;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.utils.ListUtils;
import com.topstcn.core.widget.CustomFontTextView;
import com.topstcn.core.widget.KJDragGridView;
import com.topstcn.core.widget.RLScrollView;
import com.topstcn.core.widget.StretchyTextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The discover page: the weather and limit of the chosen city, three grids of guides (one per
 * category, in the order the categories come) and the "test" and "real" cards, all from
 * HealthApi.getDisIndex. The city is picked on the CITY_SEARCH page.
 */
public class DiscoverFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener,
        AdapterView.OnItemClickListener {

    private static final int REQUEST_CITY = 6;

    @BindView(R.id.scrollView)
    RLScrollView mScrollView;
    @BindView(R.id.title_bar)
    RelativeLayout mTitleBar;
    @BindView(R.id.topView)
    LinearLayout topView;
    @BindView(R.id.top_grid)
    KJDragGridView mTopGrid;
    @BindView(R.id.middle_grid)
    KJDragGridView mMiddleGrid;
    @BindView(R.id.bottom_grid)
    KJDragGridView mBottomGrid;
    @BindView(R.id.swiperefreshlayout)
    SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.error_layout)
    EmptyLayout mEmptyLayout;
    @BindView(R.id.tv_city)
    TextView cityBtn;
    @BindView(R.id.tv_realyTmp)
    CustomFontTextView realyTemp;
    @BindView(R.id.tv_weather)
    TextView tvWeather;
    @BindView(R.id.tv_pm_level)
    TextView pmLevel;
    @BindView(R.id.tv_pm_level2)
    TextView pmLevel2;
    @BindView(R.id.tv_temp)
    TextView tvTemp;
    @BindView(R.id.iv_weather_icon)
    ImageView weatherIcon;
    @BindView(R.id.ll_bottom)
    LinearLayout bottomView;
    @BindView(R.id.tv_restrict)
    TextView tvLimit;
    @BindView(R.id.txtSearch)
    TextView txtSearch;
    @BindView(R.id.tv_test_title)
    TextView tvTestTitle;
    @BindView(R.id.tv_test_content)
    StretchyTextView tvTestContent;
    @BindView(R.id.iv_test_image)
    ImageView ivTestImage;
    @BindView(R.id.ll_test)
    LinearLayout llTest;
    @BindView(R.id.ll_real)
    LinearLayout llReal;
    @BindView(R.id.tv_real_title)
    TextView tvRealTitle;
    @BindView(R.id.tv_real_content)
    StretchyTextView tvRealContent;

    private Unbinder unbinder;
    private RespDisIndex indexData;
    private GuideTopGridAdapter topAdapter;
    private GuideGridAdapter middleAdapter;
    private GuideGridAdapter bottomAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_discover, container, false);
        unbinder = ButterKnife.bind(this, view);
        topAdapter = new GuideTopGridAdapter(getActivity(), new ArrayList<RespDisIndex.Guide>());
        middleAdapter = new GuideGridAdapter(getActivity(), new ArrayList<RespDisIndex.Guide>());
        bottomAdapter = new GuideGridAdapter(getActivity(), new ArrayList<RespDisIndex.Guide>());
        mTopGrid.setAdapter(topAdapter);
        mMiddleGrid.setAdapter(middleAdapter);
        mBottomGrid.setAdapter(bottomAdapter);
        mTopGrid.setOnItemClickListener(this);
        mMiddleGrid.setOnItemClickListener(this);
        mBottomGrid.setOnItemClickListener(this);
        mSwipeRefreshLayout.setOnRefreshListener(this);
        mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
        requestData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onRefresh() {
        requestData();
    }

    private void requestData() {
        HealthApi.getDisIndex(AppContext.getInstance().getProperty(AppConstants.PROP_CITY), indexCallback);
    }

    private final ApiCallback<RespDisIndex> indexCallback = new ApiCallback<RespDisIndex>() {
        @Override
        public void onSuccess(int statusCode, RespDisIndex index) {
            if (mEmptyLayout == null) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(false);
            if (index != null && index.OK()) {
                indexData = index;
                mEmptyLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
                updateViews();
            } else {
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
            }
        }

        @Override
        public void onFailure(String message) {
            super.onFailure(message);
            if (mEmptyLayout == null) {
                return;
            }
            mSwipeRefreshLayout.setRefreshing(false);
            mEmptyLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    private void updateViews() {
        RespHealthCenter.WeatherBean weather = indexData.getWeather();
        if (weather != null) {
            cityBtn.setText(weather.getCity());
            realyTemp.setText(weather.getTemp());
            tvWeather.setText(weather.getWeather());
            tvTemp.setText(weather.getLtmp() + "~" + weather.getHtmp() + "°");
            pmLevel.setText(weather.getAqi());
            pmLevel2.setText(weather.getQuality());
            Glide.with(this).load(weather.getWeatherIcon()).into(weatherIcon);
        }
        tvLimit.setText(indexData.getLimit());

        Map<String, List<RespDisIndex.Guide>> groups = new LinkedHashMap<>();
        if (indexData.getGuides() != null) {
            for (RespDisIndex.Guide guide : indexData.getGuides()) {
                if (!groups.containsKey(guide.getCategory())) {
                    groups.put(guide.getCategory(), ListUtils.<RespDisIndex.Guide>newArrayList());
                }
                groups.get(guide.getCategory()).add(guide);
            }
        }
        List<List<RespDisIndex.Guide>> lists = new ArrayList<>(groups.values());
        topAdapter.setData(lists.size() > 0 ? lists.get(0) : null);
        middleAdapter.setData(lists.size() > 1 ? lists.get(1) : null);
        bottomAdapter.setData(lists.size() > 2 ? lists.get(2) : null);

        llTest.setVisibility(indexData.getTest() != null ? View.VISIBLE : View.GONE);
        if (indexData.getTest() != null) {
            tvTestTitle.setText(indexData.getTest().getTitle());
            tvTestContent.setContent(indexData.getTest().getSummary());
            Glide.with(this).load(indexData.getTest().getSingleImage()).into(ivTestImage);
        }
        llReal.setVisibility(indexData.getReal() != null ? View.VISIBLE : View.GONE);
        if (indexData.getReal() != null) {
            tvRealTitle.setText(indexData.getReal().getTitle());
            tvRealContent.setContent(indexData.getReal().getSummary());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        RespDisIndex.Guide guide = (RespDisIndex.Guide) parent.getAdapter().getItem(position);
        AppRouter.openGuideTypeLink(getActivity(), guide.getTitle(), guide.getCode(), guide.getModel());
    }

    @OnClick({R.id.error_layout, R.id.ll_city, R.id.iv_weather_detail, R.id.rl_test_refresh,
            R.id.rl_real_refresh, R.id.tv_test_more, R.id.tv_disease_more, R.id.tv_real_more,
            R.id.ll_test_content, R.id.ll_real_content})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.error_layout:
                mEmptyLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                requestData();
                break;
            case R.id.ll_city:
                AppRouter.openSimpleNoActionBarForResult(this, SimpleBackPage.CITY_SEARCH, null, REQUEST_CITY);
                break;
            case R.id.iv_weather_detail:
            case R.id.rl_test_refresh:
            case R.id.rl_real_refresh:
                mSwipeRefreshLayout.setRefreshing(true);
                requestData();
                break;
            case R.id.tv_test_more:
                AppRouter.openUrl(getActivity(), indexData.getTest().getUri());
                break;
            case R.id.tv_real_more:
                AppRouter.openUrl(getActivity(), indexData.getReal().getUri());
                break;
            case R.id.tv_disease_more:
                AppRouter.openSimpleBackPage(getActivity(), SimpleBackPage.WIKITABS);
                break;
            case R.id.ll_test_content:
                AppRouter.openPostByType(getActivity(), indexData.getTest());
                break;
            case R.id.ll_real_content:
                AppRouter.openPostByType(getActivity(), indexData.getReal());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CITY && resultCode == Activity.RESULT_OK) {
            requestData();
        }
    }
}
