/*
 * Builds the tabbed food catalogue. loadData reads the food_type string array and passes it
 * straight to onDataLoaded, which gives one FoodFragment tab per entry. If a title argument was
 * given, the tab with that name is selected; otherwise currentIndex is used as it stands. A
 * page-change listener keeps currentIndex in step with the visible tab, and tapping the error
 * layout reloads.
 */
package com.zennorix.health.ui.gout.fragment;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.widget.EmptyLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.topstcn.core.utils.StringUtils;

/**
 * 食物大全
 */
public class FoodViewPagerFragment extends BaseViewPageFragment<String[]> implements View.OnClickListener {
    public static final String BUNDLE_KEY_TITLE = "bundle_key_title";
    public static final String BUNDLE_KEY_INDEX = "bundle_key_index";
    private String title;

    /**
     * Takes the first exact match; when no tab matches, tab 0 is selected.
     */
    public void selectTabByName(String name) {
        currentIndex = 0;
        for (int i = 0; i < tabTitles.length; i++) {
            if (StringUtils.equals(tabTitles[i], name)) {
                currentIndex = i;
                break;
            }
        }
    }

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        if (bundle != null) {
            title = bundle.getString(BUNDLE_KEY_TITLE);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        titSearch.setVisibility(View.VISIBLE);
    }

    @Override
    protected void onDataLoaded(String[] data) {
        super.onDataLoaded(data);

        if (StringUtils.isNotEmpty(title)) {
            selectTabByName(title);
        }

        viewPager.setCurrentItem(currentIndex);

        // Keeps currentIndex in step with swipes, so a later onDataLoaded, for example after a
        // retry, reopens the same tab unless a title argument overrides it.
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems items = FragmentPagerItems.with(getActivity()).create();

        for (int i = 0; i < tabTitles.length; i++) {
            String title = tabTitles[i];
            Bundle bundle = new Bundle();
            // Categories are numbered from the end: with 5 titles, tab 0 gets 4 and tab 4 gets 0,
            // and FoodFragment sends that number as its category.
            bundle.putInt(BUNDLE_KEY_INDEX, tabTitles.length - (i + 1));
            items.add(FragmentPagerItem.of(title, FoodFragment.class, bundle));
        }
        return items;
    }

    @Override
    public void loadData() {
        // The titles are local resources, so loading finishes within this call.
        String[] foodTypes = getResources().getStringArray(R.array.food_type);
        onDataLoaded(foodTypes);
    }

    @Override
    protected void configurePager() {
        // 左右两侧各预加载一页
        viewPager.setOffscreenPageLimit(1);
    }

    @OnClick({R.id.tit_search, R.id.error_layout})
    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tit_search:
                AppRouter.openSearch(getActivity(), "food");
                break;
            case R.id.error_layout:
                // A retry shows the loading state, then rebuilds from the string array.
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                loadData();
                break;
        }
    }

    @Override
    protected String getTitle() {
        return "食材";
    }
}
