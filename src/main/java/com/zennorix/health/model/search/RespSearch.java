/*
 * Declares no fields of its own and only scopes SearchData, a bean for one hit made of four
 * strings read and written through getters and setters.
 */
package com.zennorix.health.model.search;

import com.topstcn.core.bean.Entity;

/**
 * Answer of a search.
 */
public class RespSearch extends Entity {

    /**
     * One search hit: its title, image, type and, for a video, the video address.
     */
    public static class SearchData extends Entity {

        private String title;
        private String image;
        /**
         * A free string; nothing here ties it to videoUrl, so videoUrl may be null whatever the
         * type.
         */
        private String type;
        private String videoUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getVideoUrl() {
            return videoUrl;
        }

        public void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

    }
}
