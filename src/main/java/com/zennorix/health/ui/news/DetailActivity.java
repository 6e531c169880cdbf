package com.zennorix.health.ui.news;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.webkit.WebView;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zennorix.gout.R;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.base.BaseListHeaderFragment;
import com.zennorix.health.base.CommonDetailFragment;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.service.interf.BackPressHandler;
import com.zennorix.health.ui.bbs.BBSCommentListFragment;
import com.zennorix.health.ui.tools.fragment.GuideDetailFragment;
import com.zennorix.health.widget.EmptyLayout;

import cz.msebera.android.httpclient.Header;

/**
 * Shows the detail AppRouter names in its extras: "id" and the display type
 * "BUNDLE_KEY_DISPLAY_TYPE". "newsdetail" asks HealthApi.getNewsDetail (type "INTENT_KEY_TYPE"),
 * "bbsdetail" HealthApi.getBbsDetail and "comment" HealthApi.getCommentList (object
 * "BUNDLE_KEY_MALL_ID", type "BUNDLE_KEY_CATALOG"); their answer is shown as a page in the WebView.
 * "bbscomments" shows the comment thread page, any other type the guide detail page. The comment
 * input at the bottom (inputFragment) sends its text to the page shown.
 */
public class DetailActivity extends BaseActivity {

    public static final String DISPLAY_TYPE_KEY = "BUNDLE_KEY_DISPLAY_TYPE";

    /** The title bar's action. */
    public View toolbarAction;
    public Toolbar toolbarFragment = new Toolbar();
    public CommentInput inputFragment;

    private Fragment fragment;
    private WebView webView;
    private EmptyLayout errorLayout;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbarAction = titleSave;
        inputFragment = new CommentInput();
        webView = (WebView) findViewById(R.id.webview);
        errorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setActionBarTitle(title);
        }
        long id = getIntent().getLongExtra("id", 0);
        String displayType = getIntent().getStringExtra(DISPLAY_TYPE_KEY);
        if ("newsdetail".equals(displayType)) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            HealthApi.getNewsDetail(id, 1, getIntent().getStringExtra("INTENT_KEY_TYPE"), pageHandler);
        } else if ("bbsdetail".equals(displayType)) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            HealthApi.getBbsDetail(id, 1, pageHandler);
        } else if ("comment".equals(displayType)) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_LOADING);
            long mallId = getIntent().getLongExtra("BUNDLE_KEY_MALL_ID", 0);
            HealthApi.getCommentList(mallId, getIntent().getStringExtra("BUNDLE_KEY_CATALOG"), 1, pageHandler);
        } else {
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            webView.setVisibility(View.GONE);
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment == null) {
                fragment = "bbscomments".equals(displayType) ? new BBSCommentListFragment() : new GuideDetailFragment();
                Bundle args = new Bundle();
                args.putLong("id", id);
                args.putString(DISPLAY_TYPE_KEY, displayType);
                fragment.setArguments(args);
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
            }
        }
    }

    private final TextHttpResponseHandler pageHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            JSONObject json;
            try {
                json = JSON.parseObject(responseString);
            } catch (Exception e) {
                json = null;
            }
            if (json == null) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                return;
            }
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            JSONObject body = json.getJSONObject("result") != null ? json.getJSONObject("result") : json;
            String title = body.getString("title");
            String content = body.getString("content") != null ? body.getString("content") : body.getString("body");
            if (title != null) {
                setActionBarTitle(title);
            }
            String html = "<html><body>" + (title != null ? "<h3>" + title + "</h3>" : "")
                    + (content != null ? content : responseString) + "</body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    @Override
    public void onBackPressed() {
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /** The title bar of the detail. */
    public class Toolbar {
        public void showToolbar() {
            if (titleBar != null) {
                titleBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /** The comment input at the bottom; its send button hands the text to the page shown. */
    public class CommentInput {
        public final View sendButton;
        private final EditText editText;

        CommentInput() {
            editText = (EditText) findViewById(R.id.detail_input);
            sendButton = findViewById(R.id.detail_send);
            sendButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(editText.getText())) {
                        return;
                    }
                    if (fragment instanceof BaseListHeaderFragment) {
                        ((BaseListHeaderFragment) fragment).sendComment(editText.getText());
                    } else if (fragment instanceof CommonDetailFragment) {
                        ((CommonDetailFragment) fragment).sendComment(editText.getText());
                    }
                }
            });
        }

        public EditText getEditText() {
            return editText;
        }

        public void reset() {
            editText.setTag(null);
            editText.setText("");
        }

        public void clearInput() {
            editText.setText("");
        }

        public boolean isInputShowing() {
            return editText.hasFocus();
        }

        public void showKeyboard() {
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }

        public void hideKeyboard() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }
}
