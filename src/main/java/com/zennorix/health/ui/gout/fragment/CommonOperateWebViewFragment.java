/*
 * Base screen for a web-page detail with praise, favourite, comment and share actions; subclasses
 * supply getObjType. initView registers a receiver for the detail-changed broadcast, configures
 * the WebView, and then calls onDetailChanged, an empty hook here that subclasses can override.
 * operateData is protected and never assigned in this class, so the action buttons and sharing
 * stay inert until something sets it and calls refreshActions. Praise and favourite taps send
 * detailId and the object type to HealthApi, and shared callbacks update the buttons from the
 * reply. onDestroy destroys the WebView and unregisters the receiver.
 */
package com.zennorix.health.ui.gout.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.recycler.fragment.BaseFragment;
import com.zennorix.health.model.gout.RespOperateWebView;
import com.zennorix.health.model.news.RespPraise;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.utils.URLsUtils;
import com.zennorix.health.widget.dialog.ShareDialog;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.services.api.UserAgentHelper;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.utils.ToastUtils;
import com.topstcn.core.widget.ProgressWheel;

public abstract class CommonOperateWebViewFragment extends BaseFragment {

    public static final String DETAIL_ID_KEY = "detail_id";

    /**
     * Read with getLong, so when arguments exist but lack the key the id is 0L. It stays null only
     * when there were no arguments.
     */
    protected Long detailId;

    /**
     * Server data behind the action buttons and sharing. Every binder and showShareDialog returns
     * early while this object or its extra is null.
     */
    protected RespOperateWebView operateData;

    @BindView(R.id.webview) protected WebView mWebView;
    @BindView(R.id.progress) protected ProgressWheel mProgress;
    @BindView(R.id.action_prised) protected TextView tvPrised;
    @BindView(R.id.action_comment_count) protected TextView tvCommentCount;
    @BindView(R.id.action_comment) protected TextView tvComment;
    @BindView(R.id.action_favor) protected TextView tvFavor;

    /**
     * Runs onDetailChanged whenever the detail-changed broadcast arrives, so a refresh takes the
     * same path as the first display.
     */
    private final BroadcastReceiver detailChangedReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("com.zennorix.health.action.FOODDETAIL.CHANGED")) {
                onDetailChanged();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_food_detail_webview;
    }

    @Override
    protected void readArguments(Bundle args) {
        super.readArguments(args);

        if (args != null) {
            detailId = args.getLong(DETAIL_ID_KEY);
        }
    }


    @Override
    public void initView(View view) {

        // Registered on the host activity, so onDestroy must unregister it from the same activity.
        activity.registerReceiver(detailChangedReceiver, new IntentFilter(
                        "com.zennorix.health.action.FOODDETAIL.CHANGED")
        );

        setupWebView();

        // The first display uses the same hook that the broadcast triggers later.
        onDetailChanged();
    }


    protected void onDetailChanged(){

    }

    /**
     * Call this after operateData is set, because each binder does nothing while the data is
     * missing.
     */
    protected void refreshActions(){
        bindPraiseButton();
        bindFavorButton();
        bindCommentButton();
    }


    private void setupWebView(){

        android.webkit.WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        // LOAD_CACHE_ELSE_NETWORK serves a cached copy even when it is stale, and goes to the
        // network only when nothing is cached.
        settings.setCacheMode(android.webkit.WebSettings.LOAD_CACHE_ELSE_NETWORK);
        settings.setAllowFileAccess(true);
        settings.setBuiltInZoomControls(false);
        settings.setDomStorageEnabled(true);
        settings.setBlockNetworkImage(false);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        // Appends the app's agent string to the WebView default, separated by "; ", so pages still
        // see the standard browser identity.
        String append = settings.getUserAgentString() + "; "
                + UserAgentHelper.getUserAgent(AppContext.getInstance());
        settings.setUserAgentString(append);

        mWebView.setWebViewClient(new CommonOperateWebViewClient());
    }

    @Override
    @OnClick({R.id.iv_back,R.id.action_share})
    public void onClick(View v) {
        super.onClick(v);

        // Back finishes the whole host activity rather than popping the fragment.
        switch (v.getId()) {
            case R.id.iv_back:
                getActivity().finish();
                break;
            case R.id.action_share:
                showShareDialog();
                break;
        }
    }

    public void showShareDialog() {

        // Sharing needs a URL and a share title, while the content and image may be empty. Without
        // them the user gets a toast and no dialog.
        if (operateData == null || operateData.getExtra() == null
                || TextUtils.isEmpty(operateData.getExtra().getUrl())
                || TextUtils.isEmpty(operateData.getExtra().getShareTitle())) {
            AppContext.showToast("内容加载失败...");
            return;
        }

        ShareDialog shareDialog = new ShareDialog(getActivity());
        shareDialog.setCancelable(true);
        shareDialog.setCanceledOnTouchOutside(true);
        shareDialog.setTitle(R.string.share_to);
        shareDialog.setShareContent(operateData.getExtra().getShareTitle(),
                operateData.getExtra().getShareContent(),
                operateData.getExtra().getShareImage(),
                operateData.getExtra().getUrl());
        shareDialog.show();
    }

    private class CommonOperateWebViewClient extends WebViewClient {

        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Returning true tells the WebView not to load the URL itself.
            boolean ret = true;
            // tel: links open the dialer and the current page is reloaded.
            if (url.startsWith("tel:")) {
                Intent intent = new Intent(Intent.ACTION_DIAL,
                        Uri.parse(url));
                startActivity(intent);
                view.reload();
            } else {
                // URLs that parse to an object key open the app's native detail page. Anything
                // else goes to the default handling, which returns false so the WebView loads the
                // URL.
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
            // Hides the progress wheel once a page finishes. Nothing in this class makes it
            // visible again.
            mProgress.setVisibility(View.GONE);
        }

        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }
    }

    private void bindCommentButton(){
        if (operateData == null || operateData.getExtra() == null) {
            return;
        }

        // The count is shown only when it is positive; otherwise the view keeps the visibility set
        // in the layout.
        if (operateData.getExtra() != null
                && operateData.getExtra().getCommentCount() > 0) {
            tvCommentCount.setText(operateData.getExtra().getCommentCount()+"");
            tvCommentCount.setVisibility(View.VISIBLE);
        }

        tvComment.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Opens the comment page with the login uid taken from AppContext, without
                // checking the login state first.
                AppRouter.openDetailComments(getActivity(), detailId, AppContext.getInstance().getLoginUid(), getObjType());
            }
        });
    }


    private void bindPraiseButton(){

        if (operateData == null || operateData.getExtra() == null) {
            return;
        }

        // A praised value of 1 marks the button selected, and any other value unselects it. The
        // count text is replaced only when it is positive, so otherwise the layout's text stays.
        tvPrised.setSelected(operateData.getExtra().getPraised() == 1);
        if (operateData.getExtra().getPraise() > 0) {
            tvPrised.setText(operateData.getExtra().getPraise()+"");
        }

        tvPrised.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the favourite button, praise calls the API without checking the login
                // state.
                HealthApi.addPraise(detailId, getObjType(), praiseCallback);
            }
        });
    }

    /**
     * Shared by every praise tap. It replaces the selection and count from the reply, and shows
     * the fixed label when the count is 0 or below.
     */
    private ApiCallback<RespPraise> praiseCallback = new ApiCallback<RespPraise>() {
        @Override
        public void onSuccess(int statusCode, RespPraise res) {
            if (res == null || !res.OK()) {
                // A null reply shows a generic message, while a non-OK reply shows the server's
                // reason.
                ToastUtils.show(res == null ? "点赞失败了" : res.getReason());
                return;
            }

            tvPrised.setSelected((res.getPraised() == 1));

            tvPrised.setText(res.getPraise() > 0 ? "" + res.getPraise() : "赞");
        }

        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.show("点赞失败了");
        }
    };

    public void bindFavorButton(){
        if (operateData == null || operateData.getExtra() == null) {
            return;
        }

        tvFavor.setSelected(operateData.getExtra().getFavorite() == 1);
        tvFavor.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logged-out users are sent to the login screen with request code 8 instead of the
                // API being called.
                if(AppContext.getInstance().isLogin()){
                    HealthApi.addFavorite(detailId, getObjType(), favorCallback);
                }else{
                    AppRouter.startLoginForResult(getActivity(),8);
                }
            }
        });
    }

    private ApiCallback<Result> favorCallback = new ApiCallback<Result>() {
        @Override
        public void onSuccess(int statusCode, Result res) {
            if (res == null || !res.OK()) {
                ToastUtils.show(res == null ? "收藏失败了" : res.getReason());
                return;
            }
            // The button is selected only when the reply's "fav" attribute equals "1".
            tvFavor.setSelected(StringUtils.equals("1", res.getAttrs().get("fav")));
        }
        @Override
        public void onFailure(String errorMsg) {
            ToastUtils.show("收藏失败了");
        }
    };

    /**
     * Object type sent with the praise, favourite and comment calls.
     */
    public abstract String getObjType();

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause, so the WebView resumes the work it suspended while the fragment was
        // hidden.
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
        // The receiver is unregistered from the same activity it was registered on in initView.
        mWebView.destroy();
        if (detailChangedReceiver != null) {
            activity.unregisterReceiver(detailChangedReceiver);
        }
    }

}
