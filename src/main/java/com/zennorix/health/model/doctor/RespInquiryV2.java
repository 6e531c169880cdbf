/*
 * Holds the doctor index answer together with the row type its list is built from. The outer bean
 * carries pages of banners and of the user's consults, two tip strings and a list of doctors.
 * InnerBean holds one row, and each of its constructors fills only the fields that kind of row
 * needs, plus viewMode. Unset fields stay null, so code reading a row must go by viewMode, not by
 * which fields happen to be present.
 */
package com.zennorix.health.model.doctor;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.Page;
import com.zennorix.health.widget.banner.BannerItem;
import java.util.List;

/**
 * The doctor index: banners, tips, the user's consults and the doctors.
 */
public class RespInquiryV2 extends Entity {

    /**
     * Banners and consults come as Page objects, while the doctors come as a plain List.
     */
    private Page<BannerItem> pageBanners;
    private String inquiryTip;
    private String inquiryAskTip;
    private Page<RespMyList> myInquiry;
    private List<RespDoctor> doctors;

    public Page<BannerItem> getPageBanners() {
        return pageBanners;
    }

    public void setPageBanners(Page<BannerItem> pageBanners) {
        this.pageBanners = pageBanners;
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

    public Page<RespMyList> getMyInquiry() {
        return myInquiry;
    }

    public void setMyInquiry(Page<RespMyList> myInquiry) {
        this.myInquiry = myInquiry;
    }

    public List<RespDoctor> getDoctors() {
        return doctors;
    }

    public void setDoctors(List<RespDoctor> doctors) {
        this.doctors = doctors;
    }

    /**
     * One row of the doctor index list; viewMode picks its layout.
     */
    public static class InnerBean extends Entity {

        /**
         * Chosen by the caller through the constructor; it is the only field that every
         * constructor sets.
         */
        private int viewMode;
        private List<BannerItem> bannerItemList;
        private String inquiryTip;
        private String inquiryAskTip;
        private Problem problem;
        private RespDoctor doctor;

        /**
         * Row carrying only its view mode, with every other field null.
         */
        public InnerBean(int viewMode) {
            this.viewMode = viewMode;
        }

        /**
         * Banner items plus the ask tip; inquiryTip stays null.
         */
        public InnerBean(List<BannerItem> bannerItemList, String inquiryAskTip, int viewMode) {
            this.bannerItemList = bannerItemList;
            this.inquiryAskTip = inquiryAskTip;
            this.viewMode = viewMode;
        }

        /**
         * Both tips, with no banners, problem or doctor.
         */
        public InnerBean(String inquiryTip, String inquiryAskTip, int viewMode) {
            this.inquiryTip = inquiryTip;
            this.inquiryAskTip = inquiryAskTip;
            this.viewMode = viewMode;
        }

        /**
         * Only the ask tip; the banners, inquiryTip, problem and doctor stay null.
         */
        public InnerBean(String inquiryAskTip, int viewMode) {
            this.inquiryAskTip = inquiryAskTip;
            this.viewMode = viewMode;
        }

        /**
         * One consult's Problem, the same type the outer bean reaches through RespMyList in
         * myInquiry.
         */
        public InnerBean(Problem problem, int viewMode) {
            this.problem = problem;
            this.viewMode = viewMode;
        }

        /**
         * One RespDoctor and nothing else besides the view mode.
         */
        public InnerBean(RespDoctor doctor, int viewMode) {
            this.doctor = doctor;
            this.viewMode = viewMode;
        }

        public int getViewMode() {
            return viewMode;
        }

        public void setViewMode(int viewMode) {
            this.viewMode = viewMode;
        }

        public List<BannerItem> getBannerItemList() {
            return bannerItemList;
        }

        public void setBannerItemList(List<BannerItem> bannerItemList) {
            this.bannerItemList = bannerItemList;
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

        public Problem getProblem() {
            return problem;
        }

        public void setProblem(Problem problem) {
            this.problem = problem;
        }

        public RespDoctor getDoctor() {
            return doctor;
        }

        public void setDoctor(RespDoctor doctor) {
            this.doctor = doctor;
        }

    }
}
