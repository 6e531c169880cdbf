package com.zennorix.gout.wxapi;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for the WeChat payment glue (a payment service): no WeChat app is reachable here, so a
 * payment ends unpaid. It reports the outcome as the app's PAY_COMPLETE broadcast with
 * isPayComplete. Only a test's own call to setAnswerPaid(true) makes payments end paid.
 */
public class WeixinPayHelperAlt {

    private static boolean answerPaid;
    private final Activity activity;

    public WeixinPayHelperAlt(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether payments end paid. */
    public static void setAnswerPaid(boolean paid) {
        answerPaid = paid;
    }

    public void pay(WeixinReturn order) {
        Intent intent = new Intent("com.zennorix.health.action.PAY_COMPLETE");
        intent.putExtra("isPayComplete", answerPaid);
        activity.sendBroadcast(intent);
    }
}
