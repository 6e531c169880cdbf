/*
 * Plain bean for one service package, holding only its title string.
 */
package com.zennorix.health.model.shop;

import com.topstcn.core.bean.Entity;

/**
 * A service package.
 */
public class RespPackage extends Entity {

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
