/*
 * Plain bean for one order: a title, an int price and a status label string shown as given.
 */
package com.zennorix.health.model.shop;

import com.topstcn.core.bean.Entity;

/**
 * One of the user's orders: what was bought, its price in cents and its state's label.
 */
public class Order extends Entity {

    private String title;
    /**
     * An int, so only whole units fit; nothing here converts or formats it for display.
     */
    private int price;
    /**
     * A ready-made label with no status code beside it to derive it from.
     */
    private String statusLabel;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getStatusLabel() {
        return statusLabel;
    }

    public void setStatusLabel(String statusLabel) {
        this.statusLabel = statusLabel;
    }
}
