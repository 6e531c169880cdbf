/*
 * Builds a fixed tab strip with no request: loadData turns the TITLES resources into text and
 * hands them to onDataLoaded, and createPagerItems then pairs each tabTitles entry with the TYPES
 * entry of the same index as a UserOrderListFragment argument. TITLES and TYPES must keep the same
 * length and order, or a tab lists the wrong orders or an index runs past the end.
 */
package com.zennorix.health.ui.me;

import android.os.Bundle;

import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.viewpage.BaseViewPageFragment;

/**
 * 我的订单: one tab per order state, in the order MeFragment's controls open them (0 待付款,
 * 1 待发货, 2 待收货, 3 待评价, 4 全部), starting on the tab of the argument "position".
 */
public class UserOrdersPagerFragment extends BaseViewPageFragment<String[]> {

    /**
     * Tab titles by index; the title at index i labels the list of TYPES[i].
     */
    private static final int[] TITLES = {R.string.me_orders_unpaid, R.string.me_orders_undeliver,
            R.string.me_orders_unreceived, R.string.me_orders_unevaluated, R.string.shop_orders_all};
    /** Each tab's getOrders type: the RespMe.OrderVo count whose badge opens it; all orders last. */
    private static final String[] TYPES = {"paid", "shipping", "shipped", "evaluated", ""};

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            // currentIndex picks the tab shown first; with no "position" key getInt gives 0, the
            // first tab.
            currentIndex = args.getInt("position");
        }
    }

    @Override
    protected String getTitle() {
        return getString(R.string.actionbar_title_user_order);
    }

    @Override
    protected void loadData() {
        // The tabs are fixed: no request.
        String[] titles = new String[TITLES.length];
        for (int i = 0; i < TITLES.length; i++) {
            titles[i] = getString(TITLES[i]);
        }
        onDataLoaded(titles);
    }

    @Override
    protected FragmentPagerItems createPagerItems() {
        FragmentPagerItems items = FragmentPagerItems.with(getActivity()).create();
        for (int i = 0; i < TYPES.length; i++) {
            Bundle args = new Bundle();
            // The empty last type is handed to getOrders as it is, for the tab of all orders.
            args.putString(UserOrderListFragment.TYPE_KEY, TYPES[i]);
            items.add(FragmentPagerItem.of(tabTitles[i], UserOrderListFragment.class, args));
        }
        return items;
    }
}
