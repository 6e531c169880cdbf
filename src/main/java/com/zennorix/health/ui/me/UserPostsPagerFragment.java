/*
 * Tab titles come from the my_post_tabs string array, with no request. createPagerItems indexes
 * those titles (tabTitles) by the positions of TYPES, so the array needs at least as many entries
 * as TYPES. With only "publish" there is one tab, and its UserPostsFragment receives that type
 * under KEY_TYPE.
 */
package com.zennorix.health.ui.me;

import android.os.Bundle;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;

/**
 * 我的话题: one tab for each type HealthApi.getMyPostList is given, each listing the signed-in
 * user's posts of that type (UserPostsFragment). The app names only "publish" (我发布的).
 */
public class UserPostsPagerFragment extends BaseViewPageFragment<String[]> {

    private static final String[] TYPES = {"publish"};

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_indicator_viewpage;
    }

    @Override
    protected void loadData() {
        // The titles are handed to onDataLoaded, and createPagerItems reads them back as
        // tabTitles, index for index with TYPES.
        onDataLoaded(getResources().getStringArray(R.array.my_post_tabs));
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems pages = FragmentPagerItems.with(getActivity()).create();
        for (int i = 0; i < TYPES.length; i++) {
            Bundle b = new Bundle();
            b.putString(UserPostsFragment.KEY_TYPE, TYPES[i]);
            pages.add(FragmentPagerItem.of(tabTitles[i], UserPostsFragment.class, b));
        }
        return pages;
    }
}
