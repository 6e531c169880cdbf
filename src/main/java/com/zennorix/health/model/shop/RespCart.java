/*
 * Holds the cart as a list of Item beans, each with a boxed product id, a title, a double price
 * and an int quantity. No method here computes line or cart totals.
 */
package com.zennorix.health.model.shop;

import com.topstcn.core.bean.Entity;

import java.util.List;


/**
 * The signed-in user's cart: its items.
 */
public class RespCart extends Entity {

    /**
     * Null until setItems is called, so check it before iterating.
     */
    private List<Item> items;

    public List<Item> getItems() {
        return items;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    /**
     * One product in the cart: its id (pid), title, price in yuan and quantity.
     */
    public static class Item extends Entity {

        /**
         * Boxed Long, null when absent; unboxing it without a check throws.
         */
        private Long pid;
        private String title;
        /**
         * A double, so sums of prices can pick up binary rounding error.
         */
        private double price;
        /**
         * No range check; zero or negative values are stored as given.
         */
        private int quantity;

        public Long getPid() {
            return pid;
        }

        public void setPid(Long pid) {
            this.pid = pid;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public double getPrice() {
            return price;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public int getQuantity() {
            return quantity;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }
    }
}
