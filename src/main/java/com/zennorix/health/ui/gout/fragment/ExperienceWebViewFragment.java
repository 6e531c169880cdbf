/*
 * Shows a shop page in a WebView: the product page for the mall id from the arguments with the
 * login uid appended, or the signup page when there is no id. setupWebView installs two clients.
 * The web client routes tel: links and app detail links natively. The chrome client copies the
 * page title into the title bar, hides the progress wheel and answers geolocation prompts.
 * Geolocation is granted only to origins whose host matches the shop host, and the grant is never
 * retained. The WebView is paused, resumed and destroyed along with the fragment.
 */
package com.zennorix.health.ui.gout.fragment;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.utils.URLsUtils;
import com.topstcn.core.services.api.UserAgentHelper;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.ProgressWheel;

@Deprecated
public class ExperienceWebViewFragment extends BaseFragment {

    public static final String MALL_ID_KEY = "detail_mall_id";

    /**
     * Base address that the product and signup paths are appended to. Its host is the only host
     * allowed geolocation.
     */
    private static final String SHOP_URL = "https://shop.example/";

    protected @BindView(R.id.webview) WebView mWebView;
    protected @BindView(R.id.progress) ProgressWheel mProgress;

    /**
     * Read with getLong, so when arguments exist but lack the key the id becomes 0 and the product
     * branch runs with id 0.
     */
    private Long mallId;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_experience;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);

        if (args != null) {
            mallId = args.getLong(MALL_ID_KEY);
        }
    }


    @Override
    public void initView(View view) {

        setupWebView();

        // Only the product page shows the back button. For mall id 42 and uid 7, the URL is the
        // base address followed by "#/product/42?uid=7".
        if(mallId != null){
            titBack.setVisibility(View.VISIBLE);
            mWebView.loadUrl(SHOP_URL + "#/product/" + mallId +"?uid=" + AppContext.getInstance().getLoginUid());
        }else{
            titBack.setVisibility(View.GONE);
            mWebView.loadUrl(SHOP_URL + "signup/");
        }
    }

    /**
     * Compares hosts case-insensitively and ignores scheme and port. A null origin, or one without
     * a host, is refused.
     */
    private static boolean isShopOrigin(String origin) {
        if (origin == null) {
            return false;
        }
        String host = Uri.parse(origin).getHost();
        return host != null && host.equalsIgnoreCase(Uri.parse(SHOP_URL).getHost());
    }


    private void setupWebView(){

        android.webkit.WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        // File access is off, and on Lollipop and above mixed content is never allowed, so http
        // resources on an https page are blocked.
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(false);

        // Geolocation is enabled here, but each request still goes through
        // onGeolocationPermissionsShowPrompt.
        settings.setGeolocationEnabled(true);
        settings.setDomStorageEnabled(true);

        settings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_NEVER_ALLOW);
        }

        String append = settings.getUserAgentString() + "; "
                + UserAgentHelper.getUserAgent(AppContext.getInstance());
        settings.setUserAgentString(append);
        mWebView.setWebViewClient(new ExperienceWebViewClient());
        mWebView.setWebChromeClient(new ExperienceWebChromeClient());
    }

    protected void updateTitle(WebView view, String title) {
        if (mWebView != null) {
            // Reads the title from mWebView rather than from the title argument, and does nothing
            // while mWebView is null.
            titTitle.setText(mWebView.getTitle());
        }
    }

    @OnClick({
        R.id.iv_back
    })
    @Override
    public void onClick(View v) {
        super.onClick(v);

        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
        }
    }


    private class ExperienceWebViewClient extends WebViewClient {

        /**
         * Returning true keeps the WebView from loading the URL. tel: links open the dialer, and
         * URLs with an object key open the native detail page. Any other URL goes to the default
         * handling.
         */
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            boolean ret = true;
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                startActivity(intent);
                view.reload();
            } else {
                URLsUtils urls = URLsUtils.parseURL(url);
                if (StringUtils.isNotEmpty(urls.getObjKey())) {
                    AppRouter.openDetailPage(getActivity(),urls.getObjType(),urls.getObjId(),urls.getObjKey());
                } else {
                    ret = super.shouldOverrideUrlLoading(view, url);
                }
            }
            return ret;
        }

        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            mProgress.setVisibility(View.GONE);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

    }

    private class ExperienceWebChromeClient extends WebChromeClient {
        public ExperienceWebChromeClient() {
            super();
        }

        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            updateTitle(view, title);
        }

        public void onReceivedIcon(WebView view, Bitmap icon) {
            super.onReceivedIcon(view, icon);
        }

        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            // Hides the wheel once progress passes 90, which can happen before onPageFinished
            // runs.
            if (newProgress > 90) {
                mProgress.setVisibility(View.GONE);
            }
        }

        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // The second argument grants access only when the origin's host is the shop host. The
            // false third argument means the answer is not remembered, so each request is decided
            // again.
            callback.invoke(origin, isShopOrigin(origin), false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mWebView.destroy();
    }
}
