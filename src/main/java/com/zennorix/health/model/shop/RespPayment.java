/*
 * Bean for a payment answer: a payment number string plus a WeixinReturn object for the WeChat
 * unified order.
 */
package com.zennorix.health.model.shop;

import com.topstcn.core.bean.Entity;

import com.zennorix.gout.wxapi.WeixinReturn;

/**
 * Answer of a payment request: the payment number and, for WeChat, the unified order.
 */
public class RespPayment extends Entity {

    private String paymentSn;
    /**
     * Null until set, so check it before reading the unified order.
     */
    private WeixinReturn weixinUnified;

    public String getPaymentSn() {
        return paymentSn;
    }

    public void setPaymentSn(String paymentSn) {
        this.paymentSn = paymentSn;
    }

    public WeixinReturn getWeixinUnified() {
        return weixinUnified;
    }

    public void setWeixinUnified(WeixinReturn weixinUnified) {
        this.weixinUnified = weixinUnified;
    }
}
