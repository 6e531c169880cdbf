/*
 * Carries the data of the signed-in user's page as plain beans: the User, two int counters and a
 * nested OrderVo with one count per order state. Counters default to 0 and the object fields to
 * null until set.
 */
package com.zennorix.health.model;

import com.topstcn.core.bean.Entity;
import com.topstcn.core.bean.User;

/**
 * The signed-in user's page: the user, counters and the order counts.
 */
public class RespMe extends Entity {

    private User user;
    private int days;
    private int coupon;
    /**
     * Null until set, so it needs a check before its counts are read.
     */
    private OrderVo orderInfo;

    public User getUser() {
        return user;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public int getDays() {
        return days;
    }

    public void setDays(int days) {
        this.days = days;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public OrderVo getOrderInfo() {
        return orderInfo;
    }

    public void setOrderInfo(OrderVo orderInfo) {
        this.orderInfo = orderInfo;
    }

    /**
     * Order counts per state.
     */
    public static class OrderVo extends Entity {

        /**
         * Each count is an int defaulting to 0, so a state that was never set reads as zero
         * orders.
         */
        private int paid;
        private int shipping;
        private int shipped;
        private int evaluated;

        public int getPaid() {
            return paid;
        }

        public void setPaid(int paid) {
            this.paid = paid;
        }

        public int getShipping() {
            return shipping;
        }

        public void setShipping(int shipping) {
            this.shipping = shipping;
        }

        public int getShipped() {
            return shipped;
        }

        public void setShipped(int shipped) {
            this.shipped = shipped;
        }

        public int getEvaluated() {
            return evaluated;
        }

        public void setEvaluated(int evaluated) {
            this.evaluated = evaluated;
        }

    }
}
