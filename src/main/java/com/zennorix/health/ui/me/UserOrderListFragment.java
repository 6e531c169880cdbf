/*
 * Reads its order type from the arguments UserOrdersPagerFragment gives each tab, then lets the
 * shared paged-list base request pages of that type and decode them as Page<Order>. Rows come from
 * an inline adapter that inflates list_cell_order_item and writes the title and a line holding the
 * state and the price.
 */
package com.zennorix.health.ui.me;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.TypeReference;
import com.topstcn.core.bean.Page;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewPageFragment;
import com.zennorix.health.model.shop.Order;
import com.zennorix.health.service.HealthApi;

/**
 * One tab of 我的订单: the signed-in user's orders of the argument TYPE_KEY (HealthApi.getOrders),
 * each as its title, state and price.
 */
public class UserOrderListFragment extends BaseRecyclerViewPageFragment<Order> {

    /**
     * Argument key each tab's type is written under by UserOrdersPagerFragment.
     */
    public static final String TYPE_KEY = "type";

    /**
     * Stays null when no arguments are given, and is then passed to getOrders as null.
     */
    private String type;

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);
        if (args != null) {
            type = args.getString(TYPE_KEY);
        }
    }

    @Override
    protected void loadData() {
        HealthApi.getOrders(type, page.getNextPage(), callback);
    }

    @Override
    protected BaseRecyclerAdapter<Order> createAdapter() {
        return new BaseRecyclerAdapter<Order>(context, BaseRecyclerAdapter.ONLY_FOOTER) {
            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                // An empty anonymous subclass because RecyclerView.ViewHolder is abstract; the
                // binding looks its views up by id on every bind.
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_cell_order_item, parent, false)) {
                };
            }

            // The price is divided by 100.0 and printed with two decimals after the state label,
            // so a price of 1999 shows as the label followed by "￥19.99".
            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, Order item, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.tv_price))
                        .setText(String.format("%s ￥%.2f", item.getStatusLabel(), item.getPrice() / 100.0));
            }
        };
    }

    @Override
    protected TypeReference<Page<Order>> getTypeReference() {
        return new TypeReference<Page<Order>>() {
        };
    }
}
