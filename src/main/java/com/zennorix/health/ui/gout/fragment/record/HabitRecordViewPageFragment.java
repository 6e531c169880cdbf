/*
 * Hosts the record screen's tabbed pager, with one page per title in the record_health_type array.
 * Page fragments are chosen by title text: 习惯 maps to the habit checklist, 痛风 to gout input, and
 * any other title to the calendar. Tab icons, however, are chosen by position. No data is fetched:
 * loadData passes the titles straight to onDataLoaded, which hides the error layout and selects
 * the tab named by selectedTab.
 */
package com.zennorix.health.ui.gout.fragment.record;

import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v7.widget.AppCompatImageView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.StringUtils;

public class HabitRecordViewPageFragment extends BaseViewPageFragment<String[]> implements View.OnClickListener, SmartTabLayout.TabProvider {
    private String[] tabTitles;
    /**
     * Title of the tab to select once titles are loaded; starts at 习惯 and is replaced from saved
     * state under the key selectTab.
     */
    private String selectedTab = "习惯";

    @Override
    protected void readArguments(Bundle savedInstanceState) {
        super.readArguments(savedInstanceState);
        if (savedInstanceState != null) {
            selectedTab = savedInstanceState.getString("selectTab");
        }
    }

    @Override
    protected void initView(View view) {
        super.initView(view);
        tabTitles = getResources().getStringArray(R.array.record_health_type);
        // Titles are loaded before the tab provider is set, since createTabView reads them by
        // position.
        tabLayout.setCustomTabView(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g_viewpage_habit;
    }

    @Override
    protected void onDataLoaded(String[] data) {
        super.onDataLoaded(data);
        errorLayout.setVisibility(View.GONE);
        // The current tab is found by title text, not by position.
        final int current = CollectionUtils.indexOf(tabTitles, selectedTab);
        viewPager.setCurrentItem(current);
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems pages = FragmentPagerItems.with(getActivity()).create();
        for (int i = 0, count = tabTitles.length; i < count; ++i) {
            final String title = tabTitles[i];
            Bundle args = new Bundle();
            // Each page fragment receives its tab title under the key title.
            args.putString("title", title);
            if (StringUtils.equals(title, "习惯")) {
                pages.add(FragmentPagerItem.of(title, HabitCheckinFragment.class, args));
            } else if (StringUtils.equals(title, "痛风")) {
                pages.add(FragmentPagerItem.of(title, GoutInputFragment.class, args));
            } else {
                pages.add(FragmentPagerItem.of(title, CalendarFragment.class, args));
            }
        }
        return pages;
    }

    @Override
    public void loadData() {
        // Completes synchronously, so the pager is set up without a network call.
        onDataLoaded(tabTitles);
    }

    @Override
    protected void configurePager() {
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
    }

    @Override
    public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
        final LayoutInflater inflater = LayoutInflater.from(container.getContext());
        final Resources res = container.getContext().getResources();
        final View tabView = inflater.inflate(R.layout.custom_tab_item_habit, container, false);
        final ImageView icon = (AppCompatImageView) tabView.findViewById(R.id.custom_tab_icon);
        final TextView text = (TextView) tabView.findViewById(R.id.custom_tab_text);
        text.setText(tabTitles[position]);
        // Icons follow position only, so the title array must list the habit, gout and calendar
        // tabs in that order for icons to match their pages. Any position beyond 2 throws.
        switch (position) {
            case 0:
                icon.setImageDrawable(res.getDrawable(R.drawable.record_tab_habit));
                break;
            case 1:
                icon.setImageDrawable(res.getDrawable(R.drawable.record_tab_gout));
                break;
            case 2:
                icon.setImageDrawable(res.getDrawable(R.drawable.record_tab_calendar));
                break;
            default:
                throw new IllegalStateException("Invalid position: " + position);
        }
        return tabView;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        }
    }

    @Override
    protected boolean hasPagination() {
        return false;
    }
}
