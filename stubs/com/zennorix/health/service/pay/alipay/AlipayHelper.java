package com.zennorix.health.service.pay.alipay;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

/**
 * Stand-in for the Alipay payment glue (a payment service): no Alipay service is reachable here, so
 * a payment ends unpaid. It reports the outcome as the app's PAY_COMPLETE broadcast with
 * isPayComplete. Only a test's own call to setAnswerPaid(true) makes payments end paid.
 */
public class AlipayHelper {

    private static boolean answerPaid;
    private final Activity activity;
    private final String subject;
    private final String body;
    private final String price;
    private final String outTradeNo;

    public AlipayHelper(Activity activity, String subject, String body, String price, String outTradeNo) {
        this.activity = activity;
        this.subject = subject;
        this.body = body;
        this.price = price;
        this.outTradeNo = outTradeNo;
    }

    /** For tests only: whether payments end paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void pay(View view) {
        Intent intent = new Intent("com.zennorix.health.action.PAY_COMPLETE");
        intent.putExtra("isPayComplete", answerPaid);
        activity.sendBroadcast(intent);
    }
}
