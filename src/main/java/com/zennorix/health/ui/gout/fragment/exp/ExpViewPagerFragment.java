/*
 * Builds the shop tab pager from the fixed DEFAULT_TABS list. The tab with value "-1" hosts
 * ExpTuijianFragment, and every other tab hosts a ShopListFragment for the numeric id in its
 * value. loadData hands DEFAULT_TABS straight to onDataLoaded, which selects currentIndex and
 * records later tab changes into it. selectLabel jumps to a tab by label. A result with request
 * code 1 reloads the tabs at a position passed back in the intent.
 */
package com.zennorix.health.ui.gout.fragment.exp;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.shop.fragment.ShopListFragment;
import com.zennorix.health.utils.EventTracker;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.topstcn.core.bean.LabelValue;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.HorizontalScrollViewPager;

import java.util.ArrayList;
import java.util.List;

public class ExpViewPagerFragment extends BaseViewPageFragment<LabelValue>
        implements View.OnClickListener {
    public static final String KEY_CODE = "bundle_key_code";
    public static final String KEY_CURPOS = "curpos";

    /**
     * Label and value pairs. The value "-1" marks the recommended tab, and every other value must
     * parse as a long.
     */
    private final static List<LabelValue> DEFAULT_TABS = new ArrayList<LabelValue>() {
        {
            add(new LabelValue("推荐", "-1"));
            add(new LabelValue("痛风用药", "10"));
            add(new LabelValue("止痛用药", "11"));
            add(new LabelValue("指标检测", "12"));
            add(new LabelValue("日常养生", "13"));
            add(new LabelValue("管家服务", "9"));
        }
    };


    /**
     * The same view as viewPager, cast in initView, so setChildPosition works only after initView
     * has run.
     */
    protected HorizontalScrollViewPager pager;

    /**
     * Matches on the label, first match wins, and falls back to the first tab when nothing
     * matches. For example, "日常养生" selects index 4.
     */
    public void selectLabel(String labelValue) {
        currentIndex = 0;
        for (int i = 0; i < dataList.size(); i++) {
            if (StringUtils.isEquals(dataList.get(i).getLabel(), labelValue)) {
                currentIndex = i;
                break;
            }
        }
        viewPager.setCurrentItem(currentIndex);
    }

    /**
     * 设置fragment显示的子id
     */
    public void setChildPosition(int childId) {
        pager.setChildId(childId);
    }

    @Override
    protected void initView(View root) {
        super.initView(root);
        pager = (HorizontalScrollViewPager) viewPager;
        // Every view creation starts again at the first tab.
        currentIndex = 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.g_viewpage_exp;
    }

    @Override
    protected void onDataLoaded(List<LabelValue> data) {
        super.onDataLoaded(data);
        // Restores currentIndex, which onActivityResult may have set just before reloading.
        viewPager.setCurrentItem(currentIndex);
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
        // Hidden once the tabs are in place, since the fixed list cannot fail to load.
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems items = FragmentPagerItems.with(getActivity()).create();
        for (LabelValue category : dataList) {
            Bundle args = new Bundle();
            // The recommended tab gets empty arguments. Other tabs get the "notitle" catalog and a
            // long id parsed with Long.valueOf, which throws NumberFormatException on a
            // non-numeric value; "管家服务", for example, yields id 9.
            if (StringUtils.isEquals(category.getValue(), "-1")) {
                FragmentPagerItem item = FragmentPagerItem.of(category.getLabel(), ExpTuijianFragment.class, args);
                items.add(item);
            } else {
                args.putString("BUNDLE_KEY_CATALOG", "notitle");
                args.putLong("id", Long.valueOf(category.getValue()));
                FragmentPagerItem item = FragmentPagerItem.of(category.getLabel(), ShopListFragment.class, args);
                items.add(item);
            }
        }
        return items;
    }

    @Override
    public void loadData() {
        // No request is made here, because the tabs are constant.
        onDataLoaded(DEFAULT_TABS);
    }

    @Override
    protected void configurePager() {
        // Keeps one page on each side of the current one alive.
        viewPager.setOffscreenPageLimit(1);
    }

    @OnClick({R.id.ib_search})
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ib_search:
                AppRouter.openSearch(getActivity(), "shop");
                // Opens search in shop scope and then logs the search event.
                EventTracker.onEvent(getActivity(), EventTracker.EVENT_SHOP_SEARCH);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK result with request code 1 must carry an intent. If KEY_CURPOS is missing, tab 0
        // is selected before the reload.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            currentIndex = data.getIntExtra(KEY_CURPOS, 0);
            loadData();
        }
    }
}
