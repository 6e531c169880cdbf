/*
 * Hosts the food list as swipeable tabs, one FoodListFragment per entry of the food_type string
 * array. loadData feeds that array straight from resources into onDataLoaded. There the tab is
 * chosen and a listener keeps currentIndex in step with the visible page. createPagerItems gives
 * each tab a reversed type index and the current categoryId. Tapping the title opens a popup
 * filled with the visible tab's dialog data. Choosing an entry there sets categoryId, runs
 * loadData again and shows the chosen label as the title.
 */
package com.zennorix.health.ui.gout.fragment.food;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.gout.widget.popup.TypePopupWindow;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.topstcn.core.bean.LabelValue;
import com.topstcn.core.utils.NetworkUtils;
import com.topstcn.core.utils.StringUtils;

public class FoodListViewPagerFragment extends BaseViewPageFragment<String[]> implements View.OnClickListener {

    /**
     * FoodListFragment.readArguments reads KEY_TYPE and KEY_CATEGORY.
     */
    public static final String KEY_TYPE = "bundle_key_type";
    public static final String KEY_CATEGORY = "bundle_key_category";
    public static final String KEY_CATEGORY_NAME = "bundle_key_category_name";
    public static final String KEY_TITLE = "bundle_key_title";

    /**
     * Starts from the arguments and is replaced by a popup choice. createPagerItems copies it into
     * every tab's bundle.
     */
    private Long categoryId;
    private String categoryName;
    private String title;
    private TypePopupWindow typePopup;
    private RelativeLayout actionContainer;

    @Override
    protected int getLayoutId() {
        return R.layout.viewpage_food_list_fragment;
    }

    /**
     * The first matching title wins, and no match falls back to tab 0. This only sets
     * currentIndex; the caller must apply it to the pager.
     */
    public void selectTab(String tabTitle) {
        // The index is reset first, so a title that matches no tab leaves tab 0.
        this.currentIndex = 0;
        for (int i = 0; i < this.tabTitles.length; i++) {
            if (StringUtils.equals(this.tabTitles[i], tabTitle)) {
                this.currentIndex = i;
                break;
            }
        }
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            categoryId = args.getLong(KEY_CATEGORY);
            categoryName = args.getString(KEY_CATEGORY_NAME);
            title = args.getString(KEY_TITLE);
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        actionContainer = (RelativeLayout) view.findViewById(R.id.action_container);
        typePopup = new TypePopupWindow(context, NetworkUtils.getScreenWidth(), NetworkUtils.getScreenHeight(), new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                LabelValue lv = typePopup.getItem(position);
                // The cast holds because createPagerItems only adds FoodListFragment pages.
                FoodListFragment fragment = (FoodListFragment) getCurrentFragment();
                if (fragment != null) {
                    // Long.valueOf throws NumberFormatException if the chosen value is not a whole
                    // number.
                    categoryId = Long.valueOf(lv.getValue());
                    // categoryId is set before loadData runs, so any pages built during it carry
                    // the chosen category.
                    loadData();
                    titTitle.setText(lv.getLabel());
                }
                // The popup closes on any tap, even when there is no current fragment and nothing
                // changes.
                typePopup.dismiss();
            }
        }, 0);
    }

    @Override
    protected void onDataLoaded(String[] data) {
        super.onDataLoaded(data);

        if (StringUtils.isNotEmpty(title)) {
            selectTab(title);
        }
        // With a title argument, each onDataLoaded call returns to that tab. Without one, the last
        // page recorded by onPageSelected is kept.
        viewPager.setCurrentItem(currentIndex);
        tabLayout.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Remembering the position lets a later onDataLoaded with no title argument return
                // to this tab.
                currentIndex = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Reaching this point means the tab titles are present, so the error view is hidden.
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems pages = FragmentPagerItems.with(getActivity()).create();
        for (int i = 0; i < this.tabTitles.length; i++) {
            String tabTitle = this.tabTitles[i];
            Bundle bundle = new Bundle();
            // Tabs map to types in reverse order
            bundle.putInt(KEY_TYPE, this.tabTitles.length - (i + 1));
            bundle.putLong(KEY_CATEGORY, categoryId);
            pages.add(FragmentPagerItem.of(tabTitle, FoodListFragment.class, bundle));
        }
        return pages;
    }

    @Override
    public void loadData() {
        // The titles come from resources with no network call, so this never waits or fails on the
        // network.
        onDataLoaded(getResources().getStringArray(R.array.food_type));
    }

    @Override
    protected void configurePager() {
        // Only one page on each side of the visible one is kept alive.
        viewPager.setOffscreenPageLimit(1);
    }


    @Override
    @OnClick({R.id.error_layout, R.id.tit_search, R.id.tv_title})
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {
            case R.id.error_layout:
                // Tapping the error view retries by reloading the tab titles.
                loadData();
                break;
            case R.id.tit_search:
                // Opens search with the "food" object type.
                AppRouter.openSearch(getActivity(), "food");
                break;
            case R.id.tv_title:
                showTypePopup();
                break;
        }
    }

    private void showTypePopup() {
        // With no current fragment the popup is not shown at all.
        FoodListFragment fragment = (FoodListFragment) getCurrentFragment();
        if (fragment != null) {
            typePopup.setData(fragment.getDialogData());
            typePopup.show(actionContainer);
        }
    }


    @Override
    protected String getTitle() {
        // Falls back to a fixed title when no category name was passed.
        return StringUtils.isEmpty(categoryName) ? "食材" : categoryName;
    }


}
