/*
 * Holds the server's answer for one guide article. parse() hands the JSON text to fastjson, which
 * fills result and the nested GuideDetail by matching JSON keys to the setters. The wrapper
 * carries nothing but result, so callers reach every article field through getResult().
 */
package com.zennorix.health.model.tools;

import com.topstcn.core.bean.Entity;
import com.alibaba.fastjson.JSON;
import java.util.Date;

/**
 * Detail of one guide article.
 */
public class RespGuideDetail extends Entity {

    /**
     * Stays null when the JSON has no "result" key, so callers of getResult() must check for null
     * before reading the article.
     */
    private GuideDetail result;

    /**
     * fastjson ignores keys that have no matching setter, so extra server fields do no harm.
     * Malformed text makes it throw rather than return a partly filled object.
     */
    public static RespGuideDetail parse(String json) {
        return JSON.parseObject(json, RespGuideDetail.class);
    }

    public GuideDetail getResult() {
        return result;
    }

    public void setResult(GuideDetail result) {
        this.result = result;
    }

    /**
     * The article and its action counters.
     */
    public static class GuideDetail extends Entity {

        private String title;
        /**
         * fastjson converts the JSON value into a Date, and the field stays null when the key is
         * missing.
         */
        private Date pubDate;
        /**
         * This is a Long rather than a long, so a missing authorId reads as null instead of 0.
         */
        private Long authorId;
        private String author;
        private String body;
        private String url;
        private String summary;
        private String shareImage;
        /**
         * The four counters are int primitives, so a key absent from the JSON leaves them at 0.
         * That cannot be told apart from a real zero.
         */
        private int favorite;
        private int praised;
        private int praise;
        private int commentCount;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Date getPubDate() {
            return pubDate;
        }

        public void setPubDate(Date pubDate) {
            this.pubDate = pubDate;
        }

        public Long getAuthorId() {
            return authorId;
        }

        public void setAuthorId(Long authorId) {
            this.authorId = authorId;
        }

        public String getAuthor() {
            return author;
        }

        public void setAuthor(String author) {
            this.author = author;
        }

        public String getBody() {
            return body;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSummary() {
            return summary;
        }

        public void setSummary(String summary) {
            this.summary = summary;
        }

        public String getShareImage() {
            return shareImage;
        }

        public void setShareImage(String shareImage) {
            this.shareImage = shareImage;
        }

        public int getFavorite() {
            return favorite;
        }

        public void setFavorite(int favorite) {
            this.favorite = favorite;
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

        public int getCommentCount() {
            return commentCount;
        }

        public void setCommentCount(int commentCount) {
            this.commentCount = commentCount;
        }

    }
}
