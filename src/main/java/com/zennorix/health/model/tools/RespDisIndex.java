/*
 * Bean for the guide index answer: a Page of BannerItem for the banners, a list of Guide beans, a
 * boolean switch and two tip strings for the consult area. Guide is a flat bean of strings plus
 * one int total, read and written through getters and setters.
 */
package com.zennorix.health.model.tools;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.Page;
import com.zennorix.health.widget.banner.BannerItem;
import java.util.List;

/**
 * The guide index: banners, guides and the consult tips.
 */
public class RespDisIndex extends Entity {

    /**
     * Uses the shared Page wrapper rather than a bare list; null until set.
     */
    private Page<BannerItem> pageBanners;
    private List<Guide> guides;
    /**
     * Primitive boolean, so an absent value reads false; its getter uses the get prefix rather
     * than is.
     */
    private boolean openInquiry;
    /**
     * inquiryTip and inquiryAskTip are separate strings, and neither depends on openInquiry here.
     */
    private String inquiryTip;
    private String inquiryAskTip;

    public Page<BannerItem> getPageBanners() {
        return pageBanners;
    }

    public void setPageBanners(Page<BannerItem> pageBanners) {
        this.pageBanners = pageBanners;
    }

    public List<Guide> getGuides() {
        return guides;
    }

    public void setGuides(List<Guide> guides) {
        this.guides = guides;
    }

    public boolean getOpenInquiry() {
        return openInquiry;
    }

    public void setOpenInquiry(boolean openInquiry) {
        this.openInquiry = openInquiry;
    }

    public String getInquiryTip() {
        return inquiryTip;
    }

    public void setInquiryTip(String inquiryTip) {
        this.inquiryTip = inquiryTip;
    }

    public String getInquiryAskTip() {
        return inquiryAskTip;
    }

    public void setInquiryAskTip(String inquiryAskTip) {
        this.inquiryAskTip = inquiryAskTip;
    }

    /**
     * One guide entry.
     */
    public static class Guide extends Entity {

        /**
         * code, model and category are free strings; nothing here checks them against a set of
         * values.
         */
        private String code;
        private String title;
        private String model;
        private String category;
        private String image;
        private String desc;
        /**
         * Primitive int, so an absent value reads 0.
         */
        private int total;
        /**
         * Held as a String, not a boolean, so its true and false forms are whatever the sender
         * uses.
         */
        private String newFlag;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getModel() {
            return model;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public String getCategory() {
            return category;
        }

        public void setCategory(String category) {
            this.category = category;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public String getNewFlag() {
            return newFlag;
        }

        public void setNewFlag(String newFlag) {
            this.newFlag = newFlag;
        }

    }
}
