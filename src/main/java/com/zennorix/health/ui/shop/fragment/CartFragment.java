/*
 * Shows the cart as one unpaged list: loadData calls HealthApi.getCart with the base class's
 * callback, the reply is read as the class getResultClass names, and parseResult pulls its items
 * out for the adapter. A tap opens a confirm dialog. On confirm the item's pid goes to
 * deleteFromCart, and a successful reply reloads the list through refresh, so the screen shows the
 * server's cart rather than a locally edited copy.
 */
package com.zennorix.health.ui.shop.fragment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.base.recycler.fragment.BaseRecyclerViewListFragment;
import com.zennorix.health.model.shop.RespCart;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.widget.dialog.DialogHelper;

import java.util.List;


/**
 * 购物车: the items of the signed-in user's cart (HealthApi.getCart), each as its title, price and
 * quantity. Tapping an item asks whether to remove it (HealthApi.deleteFromCart), then the cart is
 * asked again.
 */
public class CartFragment extends BaseRecyclerViewListFragment<RespCart.Item, RespCart> {

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_title_recycler;
    }

    @Override
    protected String getTitle() {
        return getString(R.string.actionbar_title_shoppingCart);
    }

    @Override
    protected boolean hasPagination() {
        // Returning false means the whole cart comes from one getCart call, so loadData takes no
        // page number.
        return false;
    }

    @Override
    protected void loadData() {
        HealthApi.getCart(callback);
    }

    @Override
    protected Class getResultClass() {
        return RespCart.class;
    }

    @Override
    protected List<RespCart.Item> parseResult(Result result) {
        // Relies on the reply being the RespCart that getResultClass names.
        return ((RespCart) result).getItems();
    }

    @Override
    protected BaseRecyclerAdapter<RespCart.Item> createAdapter() {
        return new BaseRecyclerAdapter<RespCart.Item>(context, BaseRecyclerAdapter.NEITHER) {
            @Override
            protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
                return new RecyclerView.ViewHolder(inflater.inflate(R.layout.list_cell_order_item, parent, false)) {
                };
            }

            // The price line has two decimals with the quantity after it: price 12.5 and quantity
            // 3 give "￥12.50 ×3".
            @Override
            protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespCart.Item item, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(item.getTitle());
                ((TextView) holder.itemView.findViewById(R.id.tv_price))
                        .setText(String.format("￥%.2f ×%d", item.getPrice(), item.getQuantity()));
            }
        };
    }

    @Override
    public void onItemClick(View view, int position, long itemId) {
        super.onItemClick(view, position, itemId);
        // Declared final so the dialog's button listener can still read the item after this method
        // returns.
        final RespCart.Item item = adapter.getItem(position);
        DialogHelper.showConfirmDialog(getActivity(), getString(R.string.shop_cart_delete_confirm, item.getTitle()),
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        HealthApi.deleteFromCart(String.valueOf(item.getPid()), new ApiCallback<Result>() {
                            @Override
                            public void onSuccess(int statusCode, Result result) {
                                // A reply that is not OK leaves the list unchanged and shows the
                                // server's reason as a toast.
                                if (result.OK()) {
                                    refresh();
                                } else {
                                    AppContext.showToast(result.getReason());
                                }
                            }
                        });
                    }
                });
    }
}
