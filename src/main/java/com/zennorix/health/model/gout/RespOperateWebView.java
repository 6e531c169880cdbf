/*
 * Holds a web page's detail answer as nested plain beans. The outer object has one Extra, null
 * until set, and Extra carries the page address, three share texts and four int counters. No field
 * is derived; every value comes in through its setter.
 */
package com.zennorix.health.model.gout;

import com.topstcn.core.bean.Entity;

/**
 * Detail data of a web page with like, favourite, comment and share actions.
 */
public class RespOperateWebView extends Entity {

    private Extra extra;

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Share texts and the action counters of the page.
     */
    public static class Extra extends Entity {

        /**
         * url and the three share texts are independent strings, and each may be null until set.
         */
        private String url;
        private String shareTitle;
        private String shareContent;
        private String shareImage;
        /**
         * The four counters are ints that default to 0 and change only through their setters.
         */
        private int commentCount;
        private int praised;
        private int praise;
        private int favorite;

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getShareTitle() {
            return shareTitle;
        }

        public void setShareTitle(String shareTitle) {
            this.shareTitle = shareTitle;
        }

        public String getShareContent() {
            return shareContent;
        }

        public void setShareContent(String shareContent) {
            this.shareContent = shareContent;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

        public int getPraised() {
            return praised;
        }

        public void setPraised(int praised) {
            this.praised = praised;
        }

        public int getPraise() {
            return praise;
        }

        public void setPraise(int praise) {
            this.praise = praise;
        }

        public int getFavorite() {
            return favorite;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
        }

    }
}
