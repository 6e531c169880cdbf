// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.services.http;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestParams;
import com.topstcn.core.BaseAppContext;

/**
 * Sends the app's API requests through one loopj AsyncHttpClient. Relative paths are resolved
 * against, and http://api.example/ and https://api.example/ addresses are moved to, the base address
 * in the system property "health.api.base" (e.g. http://127.0.0.1:8765/). The cookies (the session
 * of the sign-in) are kept in the running application's preferences (loopj's PersistentCookieStore),
 * so that they outlive a restart.
 */
public class HttpClientManager {

    public static final String BASE_PROPERTY = "health.api.base";
    private static final String PLACEHOLDER_HOST = "http://api.example/";
    private static final String SECURE_PLACEHOLDER_HOST = "https://api.example/";

    private static final AsyncHttpClient client = new AsyncHttpClient();
    private static Context cookieContext;
    private static PersistentCookieStore cookieStore;

    /** The client, with the cookie store of the running application (read from its preferences on first use). */
    public static synchronized AsyncHttpClient getInstance() {
        if (cookieContext != BaseAppContext.getInstance()) {
            cookieContext = BaseAppContext.getInstance();
            cookieStore = new PersistentCookieStore(cookieContext);
            client.setCookieStore(cookieStore);
        }
        return client;
    }

    /** Forgets the cookies, and with them the session. */
    public static void clearCookies() {
        getInstance();
        cookieStore.clear();
    }

    public static void get(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        getInstance().get(resolve(url), params, handler);
    }

    public static void post(String url, AsyncHttpResponseHandler handler) {
        getInstance().post(resolve(url), handler);
    }

    public static void post(String url, RequestParams params, AsyncHttpResponseHandler handler) {
        getInstance().post(resolve(url), params, handler);
    }

    /** A GET without parameters. */
    public static void request(String url, AsyncHttpResponseHandler handler) {
        getInstance().get(resolve(url), handler);
    }

    static String resolve(String url) {
        String base = System.getProperty(BASE_PROPERTY);
        if (base == null) {
            return url;
        }
        if (!base.endsWith("/")) {
            base = base + "/";
        }
        if (url.startsWith(PLACEHOLDER_HOST)) {
            return base + url.substring(PLACEHOLDER_HOST.length());
        }
        if (url.startsWith(SECURE_PLACEHOLDER_HOST)) {
            return base + url.substring(SECURE_PLACEHOLDER_HOST.length());
        }
        if (url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        return base + (url.startsWith("/") ? url.substring(1) : url);
    }
}
