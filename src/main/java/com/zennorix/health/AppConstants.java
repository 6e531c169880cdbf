/*
 * Shared constants: preference and property keys, cache lifetimes in seconds, network time-outs in
 * milliseconds, the list page size and resource ids. They are plain compile-time values with no
 * behaviour. The key strings must match the ones passed to AppContext's getters and setters. If a
 * key string changes, values already stored under the old string are no longer found.
 */
package com.zennorix.health;

import com.zennorix.gout.R;

/**
 * Keys, sizes and times the app shares between its screens.
 */
public class AppConstants {

    /** Setting: the day (yyyy-MM-dd) the last check for a new version ran. */
    public static final String KEY_UPGRADE_CHECK_DATE = "KEY_UPGRADE_CHECK_DATE";
    /** Setting: time (ms) of the last doctor message that came by push. */
    public static final String KEY_PUSH_LAST_AINIETIME = "KEY_PUSH_LAST_AINIETIME";

    /** Properties: where the user is (city, province, and a location text for web pages). */
    public static final String KEY_LOCATION = "KEY_LOCATION";
    /**
     * City and province have their own keys, apart from KEY_LOCATION, so each is stored and read
     * on its own. PROP_CITY below is the same string as the city key, so both names reach one
     * value.
     */
    public static final String KEY_LOCATION_CITY = "KEY_LOCATION_CITY";
    public static final String KEY_LOCATION_PROVINCE = "KEY_LOCATION_PROVINCE";
    /** The user's city, as located. */
    public static final String PROP_CITY = KEY_LOCATION_CITY;

    /** Preferences file of the search history, and the history list's last row (clear all). */
    public static final String SEARCH_PREFS = "search_prefs";
    public static final String HISTORY_FOOTER = "清除搜索记录";

    /** Cache times, in seconds. */
    public static final int CACHE_TIME = 60 * 60;
    /**
     * 60 * 60 s is one hour, the same as CACHE_TIME.
     */
    public static final int CACHE_SAVE_TIME = 60 * 60;
    /**
     * 24 * 60 * 60 s is one day.
     */
    public static final int CACHE_TIME_VIDEO_TYPE = 24 * 60 * 60;
    public static final int COOKBOOK_CACHE_TIME = 24 * 60 * 60;

    /** Network time-outs, in milliseconds. */
    public static final int HTTP_TIMEOUT = 30 * 1000;
    /**
     * Uploads get 60 000 ms, twice HTTP_TIMEOUT.
     */
    public static final int UPLOAD_TIMEOUT = 60 * 1000;

    /** Rows per page of the lists. */
    public static final int PAGE_SIZE = 20;

    /** Read-mark kind of news items. */
    public static final int SOURCE_TYPE_NEWS = 1;

    /** The list of the shop's recommend page. */
    public static final int EXP_LIST_ID = R.id.recyclerView;
    /** What the video list shows when it is empty. */
    public static final int VIDEO_EMPTY_LAYOUT = R.layout.view_error_layout;
}
