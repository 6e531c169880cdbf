/*
 * Plain bean for one coupon: a title string and an int amount.
 */
package com.zennorix.health.model.shop;

import com.topstcn.core.bean.Entity;

/**
 * One of the user's coupons: its title and its amount in yuan.
 */
public class Coupon extends Entity {

    private String title;
    /**
     * A whole int, so no fractional amount fits; nothing here checks its sign or unit.
     */
    private int amount;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getAmount() {
        return amount;
    }

    public void setAmount(int amount) {
        this.amount = amount;
    }
}
