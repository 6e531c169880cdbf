/*
 * onCreate reads the intent extras and takes one of two paths. For the three request types it
 * shows a loading layout and points the request at pageHandler, which turns the JSON answer into
 * HTML for the WebView itself; for any other type it hides the WebView and puts
 * BBSCommentListFragment or GuideDetailFragment in the container. The send button of the comment
 * input follows the same split: a hosted fragment gets the text, otherwise sendComment posts it
 * and commentHandler reloads the comments on a "comment" page. onBackPressed gives the fragment
 * the first chance at the back key.
 */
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.TextHttpResponseHandler;
import com.topstcn.core.bean.Result;
import com.zennorix.gout.R;
import com.zennorix.health.AppContext;
import com.zennorix.health.base.BaseActivity;
import com.zennorix.health.base.BaseListHeaderFragment;
import com.zennorix.health.base.CommonDetailFragment;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.service.interf.BackPressHandler;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.bbs.BBSCommentListFragment;
import com.zennorix.health.ui.tools.fragment.GuideDetailFragment;
import com.zennorix.health.widget.EmptyLayout;

import java.io.FileNotFoundException;

import cz.msebera.android.httpclient.Header;

/**
 * Shows the detail AppRouter names in its extras: "id" and the display type
 * "BUNDLE_KEY_DISPLAY_TYPE". "newsdetail" asks HealthApi.getNewsDetail (type "INTENT_KEY_TYPE"),
 * "bbsdetail" HealthApi.getBbsDetail and "comment" HealthApi.getCommentList (object
 * "BUNDLE_KEY_MALL_ID", type "BUNDLE_KEY_CATALOG"); their answer is shown as a page in the WebView:
 * the text of the post and its video, or the comments. "bbscomments" shows the comment thread page,
 * any other type the guide detail page. The comment input at the bottom (inputFragment) hands its
 * text to the page shown; on "comment" and "newsdetail" it is sent as a comment on the object.
 */
public class DetailActivity extends BaseActivity {

    /**
     * Extra key for the display type; the same key carries the type into a hosted fragment's
     * arguments.
     */
    public static final String DISPLAY_TYPE_KEY = "BUNDLE_KEY_DISPLAY_TYPE";

    /** The title bar's action. */
    public View toolbarAction;
    /**
     * Made with the activity itself; its only job is showToolbar.
     */
    public Toolbar toolbarFragment = new Toolbar();
    /**
     * Built in onCreate after super.onCreate, like the other views it looks up, so it is null
     * before then.
     */
    public CommentInput inputFragment;

    /**
     * Null on the three WebView types; onBackPressed and the send button test it to decide who
     * handles the action.
     */
    private Fragment fragment;
    private WebView webView;
    private EmptyLayout errorLayout;
    /**
     * Read once in onCreate; sendComment, commentHandler and the send button all branch on it.
     */
    private String displayType;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_detail;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // toolbarAction is the base class's titleSave view.
        toolbarAction = titleSave;
        inputFragment = new CommentInput();
        webView = (WebView) findViewById(R.id.webview);
        errorLayout = (EmptyLayout) findViewById(R.id.error_layout);
        String title = getIntent().getStringExtra("title");
        if (title != null) {
            setActionBarTitle(title);
        }
        // 0 when the extra is missing.
        long id = getIntent().getLongExtra("id", 0);
        displayType = getIntent().getStringExtra(DISPLAY_TYPE_KEY);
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
            // An existing fragment in the container, such as one restored after the activity is
            // recreated, is reused instead of a second being added.
            fragment = getSupportFragmentManager().findFragmentById(R.id.container);
            if (fragment == null) {
                // "bbscomments" gets the comment thread; every other unmatched type, null
                // included, gets the guide detail.
                fragment = "bbscomments".equals(displayType) ? new BBSCommentListFragment() : new GuideDetailFragment();
                Bundle args = new Bundle();
                args.putLong("id", id);
                // The fragment gets id and type under the same keys the activity read them from.
                args.putString(DISPLAY_TYPE_KEY, displayType);
                fragment.setArguments(args);
                // commitNow runs the transaction at once, so the fragment is in place before the
                // send button or back key can reach it.
                getSupportFragmentManager().beginTransaction().replace(R.id.container, fragment).commitNow();
            }
        }
    }

    /**
     * Shared by the three request types and by commentHandler's reload of the comment list.
     */
    private final TextHttpResponseHandler pageHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            JSONObject json;
            try {
                // A parse error is treated like a missing answer, so it ends in the error layout
                // rather than an exception.
                json = JSON.parseObject(responseString);
            } catch (Exception e) {
                json = null;
            }
            if (json == null) {
                errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
                return;
            }
            errorLayout.setErrorType(EmptyLayout.HIDE_LAYOUT);
            // A "result" array is a comment list; anything else is taken as one detail.
            if (json.get("result") instanceof JSONArray) {
                showComments(json.getJSONArray("result"));
                return;
            }
            // The fields are read from "result" when it is an object, otherwise from the top-level
            // object.
            JSONObject body = json.getJSONObject("result") != null ? json.getJSONObject("result") : json;
            String title = body.getString("title");
            // "content" wins over "body"; when both are missing the summary is used below, then
            // nothing.
            String content = body.getString("content") != null ? body.getString("content") : body.getString("body");
            String video = body.getString("videoUrl");
            if (title != null) {
                setActionBarTitle(title);
            }
            // Example: title "A", no content or body, summary "B" and no videoUrl give
            // <html><body><h3>A</h3>B</body></html>.
            String html = "<html><body>" + (title != null ? "<h3>" + title + "</h3>" : "")
                    + (content != null ? content : body.getString("summary") != null ? body.getString("summary") : "")
                    + (video != null ? "<video controls src='" + video + "'></video>" : "") + "</body></html>";
            webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            // Any failure replaces the loading layout with the network error layout.
            errorLayout.setErrorType(EmptyLayout.NETWORK_ERROR);
        }
    };

    /** The comments of a "comment" page, each with its writer. */
    private void showComments(JSONArray comments) {
        // Each comment becomes a paragraph: member "M" with content "C" gives <p><b>M</b>: C</p>.
        StringBuilder html = new StringBuilder("<html><body>");
        for (int i = 0; i < comments.size(); i++) {
            JSONObject comment = comments.getJSONObject(i);
            html.append("<p><b>").append(comment.getString("member")).append("</b>: ").append(comment.getString("content")).append("</p>");
        }
        if (comments.isEmpty()) {
            // An empty array shows the no_comment_data text instead of an empty page.
            html.append(getString(R.string.no_comment_data));
        }
        webView.loadDataWithBaseURL(null, html.append("</body></html>").toString(), "text/html", "UTF-8", null);
    }

    /** Sends the text of the input as a comment on the object of a "comment" or "newsdetail" page. */
    private void sendComment(String content) {
        // Without login the login page opens for a result with request code 8 and nothing is sent;
        // the text stays in the input.
        if (!AppContext.getInstance().isLogin()) {
            AppRouter.startLoginForResult(this, 8);
        } else if (TextUtils.isEmpty(content)) {
            AppContext.showToast(R.string.tip_comment_content_empty);
        } else {
            // A "comment" page comments on the object in BUNDLE_KEY_MALL_ID with type
            // BUNDLE_KEY_CATALOG; a "newsdetail" page on its own "id" with INTENT_KEY_TYPE.
            boolean comments = "comment".equals(displayType);
            try {
                HealthApi.publishCommentDefault(getIntent().getStringExtra(comments ? "BUNDLE_KEY_CATALOG" : "INTENT_KEY_TYPE"),
                        getIntent().getLongExtra(comments ? "BUNDLE_KEY_MALL_ID" : "id", 0), content, null, 0, commentHandler);
            } catch (FileNotFoundException e) {
                // publishCommentDefault declares FileNotFoundException; when thrown the user sees
                // the failed toast.
                AppContext.showToast(R.string.base_comment_failed);
            }
        }
    }

    private final TextHttpResponseHandler commentHandler = new TextHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, String responseString) {
            Result result = JSON.parseObject(responseString, Result.class);
            if (result != null && result.OK()) {
                AppContext.showToast(R.string.base_comment_sent);
                // The input is cleared only on success, so a failed comment can be sent again as
                // it stands.
                inputFragment.clearInput();
                // Only a "comment" page reloads, through pageHandler, so the new comment shows; a
                // news page stays as loaded.
                if ("comment".equals(displayType)) {
                    HealthApi.getCommentList(getIntent().getLongExtra("BUNDLE_KEY_MALL_ID", 0),
                            getIntent().getStringExtra("BUNDLE_KEY_CATALOG"), 1, pageHandler);
                }
            } else {
                AppContext.showToast(R.string.base_comment_failed);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            AppContext.showToast(R.string.base_comment_failed);
        }
    };

    @Override
    public void onBackPressed() {
        // A fragment that handles back itself returns true, and the activity then stays open.
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).handleBackPress()) {
            return;
        }
        super.onBackPressed();
    }

    /** The title bar of the detail. */
    public class Toolbar {
        public void showToolbar() {
            // titleBar comes from the base class; when it is null the call does nothing.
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
                    // A hosted fragment takes the text first; the activity sends it itself only
                    // when no such fragment is shown and the page is "comment" or "newsdetail".
                    if (fragment instanceof BaseListHeaderFragment) {
                        ((BaseListHeaderFragment) fragment).sendComment(editText.getText());
                    } else if (fragment instanceof CommonDetailFragment) {
                        ((CommonDetailFragment) fragment).sendComment(editText.getText());
                    } else if ("comment".equals(displayType) || "newsdetail".equals(displayType)) {
                        // On any other type with no matching fragment the tap is ignored.
                        sendComment(editText.getText().toString());
                    }
                }
            });
        }

        public EditText getEditText() {
            return editText;
        }

        public void reset() {
            // Unlike clearInput, reset also drops the tag kept on the input.
            editText.setTag(null);
            editText.setText("");
        }

        public void clearInput() {
            editText.setText("");
        }

        public boolean isInputShowing() {
            // Having focus is taken as the sign that the input is showing.
            return editText.hasFocus();
        }

        public void showKeyboard() {
            // Focus comes first so the soft keyboard has the input to attach to.
            editText.requestFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.showSoftInput(editText, 0);
        }

        public void hideKeyboard() {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hides the keyboard through the input's window token, then drops focus so
            // isInputShowing turns false.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
            editText.clearFocus();
        }
    }
}
