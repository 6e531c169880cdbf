/*
 * Shows the detail page for one food inside a web view. Whenever the detail id changes, the food's
 * detail is fetched by that id. The JSON reply is parsed into operateData, and the same reply,
 * URL-encoded, is handed to a page bundled in the app assets. The actions are then refreshed. The
 * header title is fixed at view creation.
 */
package com.zennorix.health.ui.gout.fragment.food;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.zennorix.health.model.gout.RespOperateWebView;
import com.zennorix.health.service.HealthApi;
import com.zennorix.health.ui.gout.fragment.CommonOperateWebViewFragment;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class FoodDetailWebViewFragment extends CommonOperateWebViewFragment {

    @Override
    public void initView(View view) {
        super.initView(view);
        titTitle.setText("食材详情");
    }

    @Override
    protected void onDetailChanged() {
        super.onDetailChanged();
        // detailId is the id held by the base class when this runs, so the request always follows
        // the most recent change.
        HealthApi.getFoodDetailV2(detailId, new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // operateData is assigned before refreshActions is called, so the refresh sees
                // this response and not the previous one.
                operateData = JSON.parseObject(responseString, RespOperateWebView.class);
                String encoded = null;
                try {
                    // Encoding turns the JSON into a form that fits in a query value, for example
                    // a space becomes "+" and "{" becomes "%7B".
                    encoded = URLEncoder.encode(responseString, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                loadWebPage(encoded);
                refreshActions();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {

            }
        });
    }

    private void loadWebPage(String data) {
        // The whole response body travels to the asset page in the data query parameter.
        mWebView.loadUrl("file:///android_asset/food/food_detail.html?data=" + data);
    }

    @Override
    public String getObjType() {
        return "food";
    }
}
