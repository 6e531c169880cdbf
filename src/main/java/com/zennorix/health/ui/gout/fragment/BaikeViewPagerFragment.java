/*
 * Builds a tabbed pager whose tab titles come from the baike_type string array, and picks a page
 * fragment for each title. loadData passes those titles to onDataLoaded, which lets the base class
 * handle them and then selects currentIndex and keeps it in step with later tab changes.
 * createPagerItems reads tabTitles to decide which fragment each tab hosts. selectByCode and
 * onActivityResult both set currentIndex before calling loadData, because onDataLoaded is where
 * the index is applied. The search button turns currentIndex into a search source.
 */
package com.zennorix.health.ui.gout.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.news.fragment.NewsListFragment;
import com.zennorix.health.ui.search.fragment.SearchResultOtherFragment;
import com.zennorix.health.utils.EventTracker;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.HorizontalScrollViewPager;

public class BaikeViewPagerFragment extends BaseViewPageFragment<String[]> implements View.OnClickListener {

    /**
     * Argument key under which each page receives its tab title as its category code;
     * BaikeFragment reads it back.
     */
    public static final String CODE_KEY = "bundle_key_code";
    /**
     * Intent extra that holds the tab index to return to after a result for request code 1.
     */
    public static final String CURPOS_KEY = "curpos";

    /**
     * The same pager as the base class's viewPager, cast once in initView so that setChildId can
     * be called on it.
     */
    protected HorizontalScrollViewPager viewPager;

    /**
     * Falls back to the first tab when no title matches. For example, a code equal to tabTitles[2]
     * gives index 2. It loops over tabTitles, so tabTitles must already be set.
     */
    public void selectByCode(String code){
        currentIndex = 0;
        for(int i = 0; i < tabTitles.length; i++){
            if(StringUtils.equals(tabTitles[i],code)){
                currentIndex = i;
                break;
            }
        }
        // Reloading runs onDataLoaded again, and that is where the new currentIndex is applied.
        loadData();
    }

    public void setChildId(int vpid){
        viewPager.setChildId(vpid);
    }


    @Override
    protected void initView(View view) {
        super.initView(view);

        viewPager = (HorizontalScrollViewPager) super.viewPager;
        currentIndex = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g_viewpage_baike;
    }

    @Override
    protected void onDataLoaded(String[] titles) {
        super.onDataLoaded(titles);

        // The selection is applied after the base class has handled the titles, so a reload
        // returns to currentIndex.
        viewPager.setCurrentItem(currentIndex);
        // Keeps currentIndex in step with swipes, so that search and later reloads use the visible
        // tab.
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
        FragmentPagerItems items = FragmentPagerItems.with(getActivity())
                .create();

        for(int i = 0; i < tabTitles.length; i++) {
            String code = tabTitles[i];
            Bundle data = new Bundle();
            data.putString(CODE_KEY,code);

            // The "专题" tab hosts BaikeFragment. The "科普" tab hosts a search result page with a
            // fixed source, type and search term. Any other title hosts a news list. Every page
            // still receives its title under CODE_KEY.
            if(StringUtils.equals(code,"专题")) {
                items.add(FragmentPagerItem.of(code, BaikeFragment.class, data));
            }else if(StringUtils.equals(code,"科普")) {
                data.putString("bundle_key_source", "wiki");
                data.putString("bundle_key_type", "wiki");
                data.putString("bundle_key_search", "痛风");

                items.add(FragmentPagerItem.of(code, SearchResultOtherFragment.class, data));
            }else {
                items.add(FragmentPagerItem.of(code, NewsListFragment.class, data));
            }
        }
        return items;
    }

    @Override
    public void loadData() {

        onDataLoaded(getResources().getStringArray(R.array.baike_type));
    }

    @Override
    protected void configurePager() {
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
    }

    @OnClick({
            R.id.iv_search
    })
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_search:
                String src = "news";
                // Maps the tab index to a search source: 0 gives news, 1 video, 2 entity and 3
                // wiki, and any other index keeps the default "news". The mapping follows tab
                // position, not title, so reordering baike_type changes which source each tab
                // searches.
                switch (currentIndex){
                    case 0:
                        src = "news";
                        break;
                    case 1:
                        src = "video";
                        break;
                    case 2:
                        src = "entity";
                        break;
                    case 3:
                        src = "wiki";
                        break;
                }
                AppRouter.openSearch(getActivity(),src);
                EventTracker.onEvent(getActivity(), EventTracker.EVENT_SEARCH);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1 with RESULT_OK is handled. A missing extra selects the first tab.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            currentIndex = data.getIntExtra(CURPOS_KEY,0);
            loadData();
        }
    }
}
