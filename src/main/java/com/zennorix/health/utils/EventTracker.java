/*
 * Holds the event ids and page names used with Umeng's MobclickAgent and wraps its onEvent calls.
 * Every method passes straight through to MobclickAgent with the given context. track builds one
 * label from any number of values, so callers do not join them themselves. GUIDE_DETAIL is a
 * format string and must be filled with String.format before use.
 */
package com.zennorix.health.utils;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

/**
 * Event and page names for Umeng analytics, and the calls that log them.
 */
public class EventTracker {

    public static final String EVENT_ID = "event_id";
    public static final String EVENT_ROUTE = "event_route";
    public static final String EVENT_SEARCH = "event_search";
    public static final String EVENT_SEARCH_OPEN = "event_search_open";
    public static final String EVENT_SEARCH_TAB = "event_search_tab";
    public static final String EVENT_SEARCH_CLICK = "event_search_click";
    public static final String EVENT_SHOP_SEARCH = "event_shop_search";
    public static final String EVENT_NEWS_ITEM_CLICK = "event_news_item_click";
    public static final String EVENT_VIDEO_CHANNEL = "event_video_channel";
    public static final String EVENT_COOKBOOK_CHANNEL = "event_cookbook_channel";

    public static final String PAGE_ME = "page_me";
    public static final String PAGE_CREATE_QUESTION = "page_create_question";
    public static final String PAGE_DOCTOR_ORDER_PAY = "page_doctor_order_pay";
    public static final String PAGE_MY_SERVICE = "page_my_service";
    public static final String DOCTOR_CHOOSE = "page_doctor_choose";
    /** Page name of a guide detail; %s is the detail id. */
    public static final String GUIDE_DETAIL = "page_guide_detail_%s";

    /**
     * Logs the event with no label.
     */
    public static void onEvent(Context context, String eventId) {
        MobclickAgent.onEvent(context, eventId);
    }

    public static void onEvent(Context context, String eventId, String label) {
        MobclickAgent.onEvent(context, eventId, label);
    }

    /** Logs the event with its arguments joined by "_" as the label. */
    public static void track(Context context, String eventId, Object... args) {
        // Each value is appended through String.valueOf, so a null argument becomes "null". For
        // example, track(ctx, EVENT_SEARCH_TAB, 2, "video") logs the label "2_video".
        StringBuilder label = new StringBuilder();
        for (Object arg : args) {
            // The separator goes before every value but the first, so no arguments give an empty
            // label and one argument gives that value alone.
            if (label.length() > 0) {
                label.append('_');
            }
            label.append(arg);
        }
        MobclickAgent.onEvent(context, eventId, label.toString());
    }
}
