/*
 * Lists coupons page by page: readArguments stores the filter, loadData sends it with the next
 * page number to HealthApi.getCoupons, and the base fragment reads each reply as the Page<Coupon>
 * that getTypeReference describes. Rows reuse list_cell_order_item, with the title in tv_name and
 * the amount in tv_price.
 */
package com.zennorix.health.ui.shop.fragment;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.topstcn.core.bean.Page;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.shop.Coupon;
import com.zennorix.health.service.HealthApi;

/**
 * 优惠券: the signed-in user's coupons (HealthApi.getCoupons), each as its title and amount. The
 * argument BUNDLE_KEY_CATALOG is the call's noUsed filter: "true" (MeFragment's 优惠券 row) lists
 * the valid coupons only.
 */
public class CouponFragment extends BaseRecyclerViewPageFragment<Coupon> {

    private String catalog;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            // A missing argument leaves catalog null, and that null is passed to getCoupons as it
            // is.
            catalog = args.getString("BUNDLE_KEY_CATALOG");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_title_recycler;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.actionbar_title_coupon);
    }

    @Override
    protected void loadData() {
        HealthApi.getCoupons(page.getNextPage(), catalog, null, callback);
    }

    @Override
    protected BaseRecyclerAdapter<Coupon> createAdapter() {
        return new BaseRecyclerAdapter<Coupon>(context, BaseRecyclerAdapter.ONLY_FOOTER) {
            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_cell_order_item, parent, false)) {
                };
            }

            // The amount is appended in Java's default string form with no fixed decimals, unlike
            // the cart's %.2f price; for example an int amount of 5 shows "￥5".
            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Coupon item, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.tv_price)).setText("￥" + item.getAmount());
            }
        };
    }

    @Override
    protected TypeReference<Page<Coupon>> getTypeReference() {
        // The anonymous subclass keeps Page<Coupon> at runtime so fastjson can build typed items.
        return new TypeReference<Page<Coupon>>() {
        };
    }
}
