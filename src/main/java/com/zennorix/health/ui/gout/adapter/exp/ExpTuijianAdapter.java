/*
 * Turns a list of Exp items into mixed rows. Each item's view mode picks both the layout a holder
 * is built from and the way it is bound, so the two switches must stay in step. Banners scroll and
 * open their post on a tap, and the cart-count row opens the shopping cart. Product rows are
 * rebuilt from the item's product list, each cell loading its image with Glide and opening the
 * package page. Holders keep no view references, so every bind looks its views up by id.
 */
package com.zennorix.health.ui.gout.adapter.exp;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.flyco.banner.widget.Banner.base.BaseBanner;
import com.zennorix.gout.R;
import com.zennorix.health.base.recycler.adapter.BaseRecyclerAdapter;
import com.zennorix.health.model.gout.exp.RespExp;
import com.zennorix.health.model.shop.RespProduct;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.widget.banner.BannerItem;
import com.zennorix.health.widget.banner.SimpleImageBanner;
import com.topstcn.core.utils.CollectionUtils;
import com.topstcn.core.utils.StringUtils;

import java.util.List;

/**
 * The recommendation tab's rows by view mode: 1 a gap, 2 the banners, 3 the cart count, 4 a
 * section title, 5 the section's products.
 */
public class ExpTuijianAdapter extends BaseRecyclerAdapter<RespExp.Exp> {

    public ExpTuijianAdapter(Context context, int mode, OnItemClickListener listener) {
        super(context, mode, listener);
    }

    /**
     * The view mode is passed as the view type, so RecyclerView only hands a holder back to items
     * of the same mode.
     */
    @Override
    public int getItemViewType(int position) {
        return getItem(position).getViewMode();
    }

    /**
     * Modes 3 and 4 share one text layout and differ only in what is bound; mode 1 and any mode
     * not listed get the blank layout.
     */
    @Override
    protected RecyclerView.ViewHolder onCreateDefaultViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case RespExp.VIEW_MODE_2:
                return new Holder(inflater.inflate(R.layout.list_cell_exp_banner, parent, false));
            case RespExp.VIEW_MODE_3:
            case RespExp.VIEW_MODE_4:
                return new Holder(inflater.inflate(R.layout.list_cell_exp_text, parent, false));
            case RespExp.VIEW_MODE_5:
                return new Holder(inflater.inflate(R.layout.list_cell_exp_products, parent, false));
            default:
                return new Holder(inflater.inflate(R.layout.list_cell_exp_blank, parent, false));
        }
    }

    @Override
    protected void onBindDefaultViewHolder(RecyclerView.ViewHolder holder, RespExp.Exp item, int position) {
        View view = holder.itemView;
        // Mode 1 and unknown modes fall through with nothing to bind, since their layout is blank.
        switch (item.getViewMode()) {
            case RespExp.VIEW_MODE_2:
                bindBanner((SimpleImageBanner) view.findViewById(R.id.exp_banner), item);
                break;
            case RespExp.VIEW_MODE_3:
                ((TextView) view.findViewById(R.id.tv_exp_text)).setText(String.valueOf(item.getCartNum()));
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppRouter.openShoppingCart(context);
                    }
                });
                break;
            case RespExp.VIEW_MODE_4:
                ((TextView) view.findViewById(R.id.tv_exp_text)).setText(item.getTitle());
                break;
            case RespExp.VIEW_MODE_5:
                bindProducts((LinearLayout) view.findViewById(R.id.ll_exp_products), item.getProducts());
                break;
        }
    }

    private void bindBanner(SimpleImageBanner banner, RespExp.Exp item) {
        // With no banner page or an empty result, the banner is left untouched, so a reused view
        // keeps whatever it last showed.
        if (item.getPageBanners() == null || CollectionUtils.isEmpty(item.getPageBanners().getResult())) {
            return;
        }
        final List<BannerItem> bannerItems = item.getPageBanners().getResult();
        banner.setSource(bannerItems).startScroll();
        banner.setOnItemClickL(new BaseBanner.OnItemClickL() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the same list passed to setSource. Items whose type is
                // "image" do nothing on a tap; every other type opens as a post.
                BannerItem bannerItem = bannerItems.get(position);
                if (!StringUtils.contentEquals("image", bannerItem.getType())) {
                    AppRouter.openPostByType(context, bannerItem.toNews());
                }
            }
        });
    }

    private void bindProducts(LinearLayout container, List<RespProduct> products) {
        // Cells from a previously bound item are removed first because the holder may be reused; a
        // null list leaves the row empty.
        container.removeAllViews();
        if (products == null) {
            return;
        }
        for (final RespProduct product : products) {
            View cell = inflater.inflate(R.layout.list_cell_exp_product, container, false);
            Glide.with(context).load(product.getImage()).into((ImageView) cell.findViewById(R.id.iv_exp_product));
            ((TextView) cell.findViewById(R.id.tv_exp_product)).setText(product.getTitle());
            cell.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The cast needs the adapter to be built with an Activity as its context; any
                    // other Context fails here when a cell is tapped.
                    AppRouter.openPackageDetailH5(product.getId(), (Activity) context);
                }
            });
            container.addView(cell);
        }
    }

    /**
     * Holds no views of its own; binding looks them up on itemView each time.
     */
    static class Holder extends RecyclerView.ViewHolder {
        Holder(View itemView) {
            super(itemView);
        }
    }
}
