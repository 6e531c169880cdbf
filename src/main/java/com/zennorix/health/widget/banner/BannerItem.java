/*
 * A serializable holder of a banner page's id, title, picture address, type and uri, filled
 * through setters and read by the banner views.
 */
package com.zennorix.health.widget.banner;

import com.zennorix.health.model.news.Post;

import java.io.Serializable;

/**
 * One page of an image banner: its picture, title, and what a tap opens (type and uri).
 */
public class BannerItem implements Serializable {

    /**
     * The id is a boxed Long, so a page without an id keeps null rather than 0.
     */
    private Long id;
    private String title;
    private String image;
    private String type;
    private String uri;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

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

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    /** The post this page stands for, to open it like a feed item. */
    public Post toNews() {
        // The fields pass across as given, nulls included, in the order id, title, type, uri; the
        // picture address is not passed.
        return new Post(id, title, type, uri);
    }
}
