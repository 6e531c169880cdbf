/*
 * Loads one detail item and shows it as HTML in a WebView; subclasses supply the parsing, the page
 * body, sharing and comment behaviour. onCreate reads the arguments, then onCreateView binds the
 * views and calls initData. initData shows a cached detail at once, or shows the loading state and
 * calls requestData. A good reply passes through parseData, is cached under getCacheKey and then
 * shown. A failure shows the error layout only while no detail is on screen. cache, webView and
 * errorLayout are set in onCreateView, so initData and both handlers need it to have run first.
 */
package com.zennorix.health.base;

import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.TextHttpResponseHandler;
import com.topstcn.core.bean.Result;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.fragment.BaseFragment.DataCache;
import com.zennorix.health.service.interf.BackPressHandler;
import com.zennorix.health.widget.EmptyLayout;
import com.zennorix.health.widget.dialog.ShareDialog;

import java.io.Serializable;

import cz.msebera.android.httpclient.Header;

/**
 * Detail page shown in a WebView (webview) with an error layout (error_layout). requestData()
 * asks the detail with detailHandler; parseData turns the answer into detail, which is kept in
 * the cache (saveCache) and shown from there at start; getBodyHtml builds the page. Comments sent
 * from the host's input go through sendComment with commentHandler.
 * The arguments name the detail as AppRouter puts it: the object id ("id") is catalog, the
 * display type ("BUNDLE_KEY_DISPLAY_TYPE") is id, the order in which the HealthApi calls of the
 * pages take them.
 */
public abstract class CommonDetailFragment extends BaseFragment<Serializable> implements BackPressHandler {

    /**
     * The string under this key becomes id, which is also part of the cache key.
     */
    public static final String DISPLAY_TYPE_KEY = "BUNDLE_KEY_DISPLAY_TYPE";

    /**
     * Set only by showDetail; onLoadFailed and share test it for null to tell whether anything has
     * been shown yet.
     */
    protected Serializable detail;
    protected String id;
    /**
     * Stays null when the arguments have no "id" entry; getCacheKey then ends with the text null.
     */
    protected Long catalog;
    protected WebView webView;
    protected EmptyLayout errorLayout;
    protected DataCache cache;

    /**
     * A parse exception is treated like an empty answer, and a Result whose OK() is false counts
     * as a failure, so only usable data is cached and shown.
     */
    protected AsyncHttpResponseHandler detailHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Serializable data = null;
            try {
                data = parseData(responseString);
            } catch (Exception e) {
                data = null;
            }
            if (data == null || (data instanceof Result && !((Result) data).OK())) {
                onLoadFailed();
                return;
            }
            // Caching before showing lets a later open of the same page draw this detail in
            // initData without a request.
            saveCache(data);
            showDetail(data);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            onLoadFailed();
        }
    };

    /**
     * Both outcomes close the wait dialog first and then report by toast; a null Result or one
     * whose OK() is false counts as failed.
     */
    protected AsyncHttpResponseHandler commentHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            hideWaitDialog();
            Result result = com.alibaba.fastjson.JSON.parseObject(responseString, Result.class);
            if (result != null && result.OK()) {
                AppContext.showToast(R.string.base_comment_sent);
            } else {
                AppContext.showToast(R.string.base_comment_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            hideWaitDialog();
            AppContext.showToast(R.string.base_comment_failed);
        }
    };

    /**
     * Returning null or throwing makes detailHandler report a load failure.
     */
    protected abstract Serializable parseData(String data);

    /**
     * Base URL given to loadDataWithBaseURL in showDetail, against which relative links and
     * resources in the body resolve.
     */
    protected abstract String getContentUrl(Serializable data);

    protected abstract String getBodyHtml(Serializable data);

    /**
     * Example: a page class p.D with id "2" and catalog 5 gives p.D_2_5, so each detail of each
     * page type has its own entry; DataCache adds the user in front.
     */
    protected String getCacheKey() {
        return getClass().getName() + "_" + id + "_" + catalog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Long.valueOf keeps catalog null when the key is missing, instead of the 0 that
            // getLong would give.
            catalog = args.containsKey("id") ? Long.valueOf(args.getLong("id")) : null;
            id = args.getString(DISPLAY_TYPE_KEY);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_detail;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mInflater = inflater;
        // Looked up before initData runs below, because initData reads from it.
        cache = DataCache.get(getActivity());
        View view = inflater.inflate(getLayoutId(), container, false);
        webView = (WebView) view.findViewById(R.id.webview);
        errorLayout = (EmptyLayout) view.findViewById(R.id.error_layout);
        // Both views are optional in the layout, so every later use checks them for null.
        if (errorLayout != null) {
            errorLayout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A retry switches to the loading state and always goes to the server, not the
                    // cache.
                    errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
                    requestData();
                }
            });
        }
        initView(view);
        initData();
        return view;
    }

    @Override
    public void initData() {
        // On a cache hit the detail is shown with no request on this path.
        Object cached = cache.getAsObject(getCacheKey());
        if (cached instanceof Serializable) {
            showDetail((Serializable) cached);
        } else {
            if (errorLayout != null) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            }
            requestData();
        }
    }

    /** Shows a detail: it becomes the current detail before the page is built from it. */
    protected void showDetail(Serializable data) {
        detail = data;
        if (errorLayout != null) {
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
        }
        if (webView != null) {
            // getContentUrl and getBodyHtml are called only when the WebView exists.
            webView.loadDataWithBaseURL(getContentUrl(data), getBodyHtml(data), "text/html", "UTF-8", null);
        }
    }

    protected void onLoadFailed() {
        // A failure after a detail is already shown, for instance the cached one, leaves it
        // visible instead of covering it.
        if (errorLayout != null && detail == null) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    }

    protected void saveCache(Serializable data) {
        // Stored with no lifetime, so the entry lasts until it is overwritten or the cache folder
        // is removed.
        cache.put(getCacheKey(), data);
    }

    /** Opens the comments of the detail. */
    protected void showCommentView() {
    }

    /**
     * The getShare* methods feed share(); they return null here, so subclasses override them to
     * fill the dialog.
     */
    protected String getShareTitle() {
        return null;
    }

    protected String getShareContent() {
        return null;
    }

    protected String getShareUrl() {
        return null;
    }

    protected String getShareImage() {
        return null;
    }

    /** Shares the detail. */
    protected void share() {
        // Nothing is shared before a detail has loaded or after the fragment is detached.
        if (detail == null || getActivity() == null) {
            return;
        }
        ShareDialog dialog = new ShareDialog(getActivity());
        dialog.setShareContent(getShareTitle(), getShareContent(), getShareImage(), getShareUrl());
        dialog.show();
    }

    /**
     * The favourite, praise and comment getters return 0 here and the update hooks do nothing;
     * subclasses override the ones their page uses.
     */
    protected int getFavoriteState() {
        return 0;
    }

    protected void updateFavoriteChanged(int favorite) {
    }

    protected void updatePraiseChanged(int praised, int praise) {
    }

    protected int getCommentCount() {
        return 0;
    }

    protected int getPraisedState() {
        return 0;
    }

    protected int getPraiseCount() {
        return 0;
    }

    /** The comment input of the host sent this text. */
    public void sendComment(Editable content) {
    }

    protected String getOriginalUrl() {
        return null;
    }

    /** Analytics name of the page. */
    public String getEventName() {
        // The simple class name gives each subclass its own name without an override.
        return getClass().getSimpleName();
    }

    @Override
    public boolean handleBackPress() {
        // Returning false leaves the back press to the host.
        return false;
    }
}
