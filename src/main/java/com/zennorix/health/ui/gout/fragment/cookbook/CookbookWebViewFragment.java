/*
 * Shows one cookbook detail in the shared operate web view. Each change of detailId fetches the
 * detail as raw text. That text is parsed into operateData, which refreshActions uses for the page
 * actions. The same text is URL-encoded and handed to a bundled HTML asset as its data query
 * parameter, and that page renders it.
 */
package com.zennorix.health.ui.gout.fragment.cookbook;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zennorix.health.model.gout.RespOperateWebView;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.fragment.CommonOperateWebViewFragment;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class CookbookWebViewFragment extends CommonOperateWebViewFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        titTitle.setText("食谱详情");
    }

    @Override
    protected void onDetailChanged() {
        super.onDetailChanged();
        HealthApi.getCookbookDetail(detailId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // The parsed copy drives refreshActions, while the raw text goes to the page
                // unchanged.
                operateData = JSON.parseObject(responseString, RespOperateWebView.class);
                String encode = null;
                try {
                    // Encoding keeps JSON characters such as &, # and ? from breaking the query
                    // string of the asset URL.
                    encode = URLEncoder.encode(responseString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                loadHtml(encode);
                refreshActions();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void loadHtml(String data) {
        // The asset reads the detail from its own data query parameter rather than from a request
        // of its own.
        mWebView.loadUrl("file:///android_asset/food/cookbook_detail.html?data=" + data);
    }


    @Override
    public String getObjType() {
        // Object type reported to the base class for cookbook content.
        return "cookbook";
    }
}
