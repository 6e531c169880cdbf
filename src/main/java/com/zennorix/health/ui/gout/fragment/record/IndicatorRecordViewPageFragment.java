/*
 * Supplies the tab titles from a string array and builds one pager page per tab, calendar first
 * and chart second.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.os.Bundle;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

/**
 * The pages of one indicator: its calendar and its chart. Both get this page's arguments
 * ("indexId", "indexType", "monitorTime"); "selpos" picks the tab shown first.
 */
public class IndicatorRecordViewPageFragment extends BaseViewPageFragment<String[]> {

    private Bundle args;

    @Override
    protected void readArguments(Bundle bundle) {
        super.readArguments(bundle);
        // A missing bundle becomes an empty one, so the pages always receive a Bundle and the
        // first tab defaults to index 0.
        args = bundle != null ? bundle : new Bundle();
        currentIndex = args.getInt("selpos", 0);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_indicator_viewpage;
    }

    @Override
    protected void loadData() {
        // createPagerItems reads titles 0 and 1, so this array needs at least two entries.
        onDataLoaded(getResources().getStringArray(R.array.models_indicator_tabs));
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems pages = FragmentPagerItems.with(getActivity()).create();
        // Both pages are given the same args, so each sees the indicator and time this fragment
        // was opened with.
        pages.add(FragmentPagerItem.of(tabTitles[0], IndicatorCalendarFragment.class, args));
        pages.add(FragmentPagerItem.of(tabTitles[1], IndicatorChartFragment.class, args));
        return pages;
    }
}
