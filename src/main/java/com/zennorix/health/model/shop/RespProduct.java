/*
 * Plain bean for one product: a title string and an image string with plain getters and setters.
 */
package com.zennorix.health.model.shop;

import com.topstcn.core.bean.Entity;

/**
 * A shop product: its title and image.
 */
public class RespProduct extends Entity {

    private String title;
    private String image;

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
}
