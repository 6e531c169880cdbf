/*
 * Models a response holding a cart count, a message flag, a page of banners, a status string and a
 * list of product groups, each group carrying a title, a subtitle and its products. Exp is a flat
 * item whose viewMode says which of its fields holds content. Its constructors pair a mode with
 * the one field they fill: a banner page gives mode 2, a title gives mode 4 and a product list
 * gives mode 5. The other constructors take the mode from the caller.
 */
package com.zennorix.health.model.gout.exp;

import com.zennorix.health.model.shop.RespProduct;
import com.zennorix.health.widget.banner.BannerItem;
import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.Page;

import java.util.List;

public class RespExp extends Entity {

    /**
     * The existing comments mark 2 as banner, 4 as theme and 5 as product, which match the Exp
     * constructors. Modes 1 and 3 reach an Exp only through Exp(int), Exp(int, int) or
     * setViewMode.
     */
    public static final int VIEW_MODE_1 = 1;
    //banner
    public static final int VIEW_MODE_2 = 2;
    public static final int VIEW_MODE_3 = 3;
    //主题
    public static final int VIEW_MODE_4 = 4;
    //产品
    public static final int VIEW_MODE_5 = 5;

    private int cartNum;
    private int msgFlag;
    private Page<BannerItem> pageBanners;
    private String status;
    private List<GuidsBean> guids;

    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public void setMsgFlag(int msgFlag) {
        this.msgFlag = msgFlag;
    }

    public void setPageBanners(Page<BannerItem> pageBanners) {
        this.pageBanners = pageBanners;
    }


    /**
     * Overrides the status accessor declared by Entity, so a status read through the base type
     * returns this class's own field.
     */
    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    public void setGuids(List<GuidsBean> guids) {
        this.guids = guids;
    }

    public int getCartNum() {
        return cartNum;
    }

    public int getMsgFlag() {
        return msgFlag;
    }

    public Page<BannerItem> getPageBanners() {
        return pageBanners;
    }

    @Override
    public String getStatus() {
        return status;
    }

    public List<GuidsBean> getGuids() {
        return guids;
    }

    /**
     * One titled group of products; its title and product list have the same types that the
     * Exp(String) and Exp(List) constructors accept.
     */
    public static class GuidsBean extends Entity {

        private String subTitle;
        private String title;
        private List<RespProduct> products;

        public void setSubTitle(String subTitle) {
            this.subTitle = subTitle;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setProducts(List<RespProduct> products) {
            this.products = products;
        }

        public String getSubTitle() {
            return subTitle;
        }

        public String getTitle() {
            return title;
        }

        public List<RespProduct> getProducts() {
            return products;
        }
    }

    /**
     * Each content constructor sets viewMode together with the one field it fills, and every other
     * field stays null or 0.
     */
    public static class Exp extends Entity {
        private int viewMode;
        private int cartNum;
        private Page<BannerItem> pageBanners;
        private String title;
        private List<RespProduct> products;

        /**
         * For example, new Exp(banners) yields viewMode 2, with title and products null and
         * cartNum 0.
         */
        public Exp(Page<BannerItem> pageBanners) {
            this.viewMode = VIEW_MODE_2;
            this.pageBanners = pageBanners;
        }

        public Exp(String title) {
            this.viewMode = VIEW_MODE_4;
            this.title = title;
        }

        public Exp(List<RespProduct> products) {
            this.viewMode = VIEW_MODE_5;
            this.products = products;
        }

        /**
         * The mode here is whatever the caller passes, so a cart count can sit under any mode.
         */
        public Exp(int cartNum, int viewMode) {
            this.viewMode = viewMode;
            this.cartNum = cartNum;
        }

        public Exp(int viewMode) {
            this.viewMode = viewMode;
        }

        /**
         * Leaves viewMode at 0, which matches none of the VIEW_MODE constants until setViewMode is
         * called.
         */
        public Exp() {
        }

        public int getCartNum() {
            return cartNum;
        }

        public void setCartNum(int cartNum) {
            this.cartNum = cartNum;
        }

        public Page<BannerItem> getPageBanners() {
            return pageBanners;
        }

        public void setPageBanners(Page<BannerItem> pageBanners) {
            this.pageBanners = pageBanners;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public List<RespProduct> getProducts() {
            return products;
        }

        public void setProducts(List<RespProduct> products) {
            this.products = products;
        }

        public int getViewMode() {
            return viewMode;
        }

        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }
    }
}
