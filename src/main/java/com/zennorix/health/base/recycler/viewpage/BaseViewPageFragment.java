/*
 * Builds a tabbed pager once its tab data has arrived. Either onDataLoaded overload stores the
 * data and calls setupViewPager. That method creates a FragmentPagerItemAdapter on the child
 * fragment manager and lets configurePager adjust the pager. It then links the tabs, restores
 * currentIndex and hides errorLayout. A tap on errorLayout shows loading and calls loadData()
 * again, so a failed load can be retried from the screen.
 */
package com.zennorix.health.base.recycler.viewpage;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItemAdapter;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.widget.EmptyLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Page of tabs (tab_layout) over a ViewPager (view_pager). loadData() gets the tab data and hands
 * it to onDataLoaded, as one value (tabTitles, e.g. a String[]) or as a list (dataList); the
 * pager is then built from createPagerItems() and configurePager() may adjust it. currentIndex is
 * the selected tab; errorLayout (error_layout) shows loading and errors. Objects kept between
 * starts go to cache under cacheKey.
 */
public abstract class BaseViewPageFragment<T> extends BaseFragment implements View.OnClickListener {

    protected ViewPager viewPager;
    protected SmartTabLayout tabLayout;
    protected EmptyLayout errorLayout;
    protected T tabTitles;
    protected List<T> dataList = new ArrayList<T>();
    protected int currentIndex;
    /**
     * getClass() gives the runtime subclass, so each subclass gets its own key by default.
     */
    protected String cacheKey = getClass().getName();
    protected Object searchText;
    protected FragmentManager childFragmentManager;
    protected PagerAdapter pagerAdapter;

    protected abstract FragmentPagerItems createPagerItems();

    /** Pages that name no layout get a title bar (tit_back, tit_title, tit_search) over the tabs. */
    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_viewpage;
    }

    /** Whether the tabs share the width evenly instead of scrolling. */
    protected boolean isTabsFixed() {
        return true;
    }

    /** Adjusts the pager after it got its pages. */
    protected void configurePager() {
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        tabLayout = (SmartTabLayout) view.findViewById(R.id.tab_layout);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Layouts without error_layout skip the retry handler; setupViewPager checks errorLayout
        // for null as well.
        if (errorLayout != null) {
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    loadData();
                }
            });
        }
    }

    /** The tab data arrived as one value (e.g. the titles). */
    protected void onDataLoaded(T data) {
        tabTitles = data;
        setupViewPager();
    }

    /** The tab data arrived as a list. */
    protected void onDataLoaded(List<T> data) {
        // A null list becomes an empty one, so createPagerItems can read dataList without a null
        // check.
        dataList = data != null ? data : new ArrayList<T>();
        setupViewPager();
    }

    private void setupViewPager() {
        // Without view_pager in the layout, the data is kept but no pager is built.
        if (viewPager == null) {
            return;
        }
        childFragmentManager = getChildFragmentManager();
        // A new adapter is made on every call, so loading the data again rebuilds all pages from
        // createPagerItems().
        pagerAdapter = new FragmentPagerItemAdapter(childFragmentManager, createPagerItems());
        viewPager.setAdapter(pagerAdapter);
        // Runs after setAdapter, so the pager already has its pages, and before the tabs are
        // linked.
        configurePager();
        if (tabLayout != null) {
            // Set before setViewPager, which creates the tab views.
            tabLayout.setDistributeEvenly(isTabsFixed());
            tabLayout.setViewPager(viewPager);
        }
        // Index 0 is the pager's starting item, so only a later, in-range index is applied. For
        // example, currentIndex 5 with 3 pages is ignored.
        if (currentIndex > 0 && currentIndex < pagerAdapter.getCount()) {
            viewPager.setCurrentItem(currentIndex);
        }
        if (errorLayout != null) {
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
    }

    /** The page of the selected tab, or null before the pager is built. */
    public Fragment getCurrentFragment() {
        if (viewPager == null || pagerAdapter == null) {
            return null;
        }
        int position = viewPager.getCurrentItem();
        // Both adapter kinds of the tab library are handled; any other PagerAdapter yields null.
        if (pagerAdapter instanceof FragmentPagerItemAdapter) {
            return ((FragmentPagerItemAdapter) pagerAdapter).getPage(position);
        }
        if (pagerAdapter instanceof FragmentStatePagerItemAdapter) {
            return ((FragmentStatePagerItemAdapter) pagerAdapter).getPage(position);
        }
        return null;
    }
}
