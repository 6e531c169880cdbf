/*
 * Builds a WebView in code on each onCreateView, loads the url from the arguments and keeps the
 * view in a field that getWebView returns and handleBackPress checks. The host calls
 * handleBackPress through BackPressHandler, and a true result means the press went to the page's
 * history. onDestroyView destroys the view and clears the field, so between views getWebView
 * returns null and back presses go to the host.
 */
package com.zennorix.health.ui.system;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.service.interf.BackPressHandler;

/**
 * Shows the page of the argument "browser_url" in a WebView, with "browser_title" as title when
 * given. Back goes back in the page's history first.
 */
public class BrowserFragment extends Fragment implements BackPressHandler {

    public static final String BROWSER_KEY = "browser_url";
    public static final String BROWSER_TITLE_KEY = "browser_title";

    private WebView webView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        webView = new WebView(getActivity());
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link taps inside this view instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        Bundle args = getArguments();
        // With no arguments or no url key, url stays null and nothing is loaded, so the page stays
        // blank.
        String url = args != null ? args.getString(BROWSER_KEY) : null;
        String title = args != null ? args.getString(BROWSER_TITLE_KEY) : null;
        // The title is set only when the host is a BaseActivity; other hosts keep their own title.
        if (title != null && getActivity() instanceof BaseActivity) {
            ((BaseActivity) getActivity()).setActionBarTitle(title);
        }
        if (url != null) {
            webView.loadUrl(url);
        }
        return webView;
    }

    /** The page shown. */
    public WebView getWebView() {
        return webView;
    }

    @Override
    public boolean handleBackPress() {
        // Returns false when the view is gone or already on its first page, so the host handles
        // the press itself.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return false;
    }

    @Override
    public void onDestroyView() {
        // The view is destroyed and the field cleared before the super call, so later back presses
        // and getWebView see null.
        if (webView != null) {
            webView.destroy();
            webView = null;
        }
        super.onDestroyView();
    }
}
