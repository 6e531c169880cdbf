/*
 * Each constant ties a label string, a two-entry icon array and the fragment class shown for that
 * tab. Declaration order is the order values() returns, so reordering the constants reorders the
 * tabs.
 */
package com.zennorix.health.ui;

import com.zennorix.gout.R;
import com.zennorix.health.ui.gout.fragment.BaikeViewPagerFragment;
import com.zennorix.health.ui.gout.fragment.center.HealthCenterFragment;
import com.zennorix.health.ui.index.IndexFragment;
import com.zennorix.health.ui.me.MeFragment;
import com.zennorix.health.ui.video.VideoViewPageFragment;

/**
 * The tabs of MainActivity, in order. The label strings are what onTabChanged compares; the icon
 * pair is for the default and the red theme.
 */
public enum MainTab {

    INDEX(R.string.main_tab_index, new int[]{R.drawable.tab_icon_index, R.drawable.tab_icon_index_red}, IndexFragment.class),

    NEWS(R.string.main_tab_news, new int[]{R.drawable.tab_icon_news, R.drawable.tab_icon_news_red}, BaikeViewPagerFragment.class),

    VIDEO(R.string.main_tab_video, new int[]{R.drawable.tab_icon_video, R.drawable.tab_icon_video_red}, VideoViewPageFragment.class),

    CENTER(R.string.main_tab_center, new int[]{R.drawable.tab_icon_center, R.drawable.tab_icon_center_red}, HealthCenterFragment.class),

    ME(R.string.main_tab_me, new int[]{R.drawable.tab_icon_me, R.drawable.tab_icon_me_red}, MeFragment.class);

    private final int resName;
    /**
     * getResIcon() hands out this array itself, so a caller writing into it changes the icons for
     * every later use.
     */
    private final int[] resIcon;
    private final Class<?> clz;

    MainTab(int resName, int[] resIcon, Class<?> clz) {
        this.resName = resName;
        this.resIcon = resIcon;
        this.clz = clz;
    }

    public int getResName() {
        return resName;
    }

    public int[] getResIcon() {
        return resIcon;
    }

    public Class<?> getClz() {
        return clz;
    }
}
