/*
 * A shared singleton that is set up with chained setters; upload then sends one POST per file and
 * counts the requests that have ended. The url list and the counter are created fresh for each
 * upload call, so each batch has its own.
 */
package com.zennorix.health.utils;

import android.os.Handler;
import android.os.Message;

import com.loopj.android.http.RequestParams;
import com.topstcn.core.bean.Result;
import com.topstcn.core.services.callback.ApiCallback;
import com.topstcn.core.services.http.HttpClientManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads pictures one request each (form field "image") to the set address. When all count
 * requests have ended, the handler gets a message with what == 1 and, as obj, the list of the
 * addresses the server gave back (attribute "url" of each OK reply), in the order they came.
 */
public class ImageUploader {

    private static final ImageUploader INSTANCE = new ImageUploader();

    private int count;
    private String url;
    private Handler handler;

    public static ImageUploader getInstance() {
        return INSTANCE;
    }

    public ImageUploader setCount(int count) {
        this.count = count;
        return this;
    }

    public ImageUploader setUrl(String url) {
        this.url = url;
        return this;
    }

    public ImageUploader setHandler(Handler handler) {
        this.handler = handler;
        return this;
    }

    public void upload(File[] files) throws FileNotFoundException {
        // The handler and count are copied at the start, so setter calls made during a running
        // batch do not change where or when that batch reports.
        final Handler target = handler;
        final int total = count;
        final List<String> urls = new ArrayList<>();
        // The counter sits in an array because anonymous callbacks can only capture effectively
        // final locals.
        final int[] ended = {0};
        for (File file : files) {
            RequestParams params = new RequestParams();
            params.put("image", file);
            HttpClientManager.post(url, params, new ApiCallback<Result>() {
                @Override
                public void onSuccess(int statusCode, Result result) {
                    // A failed or unusable reply adds nothing, so the final list can be shorter
                    // than the number of files.
                    if (result != null && result.OK() && result.getAttrs() != null
                            && result.getAttrs().get("url") != null) {
                        urls.add(result.getAttrs().get("url"));
                    }
                }

                @Override
                public void onFinish() {
                    ended[0]++;
                    // The message is sent when the ended count reaches count, not files.length.
                    // With count 3 and three files it is sent after the third request ends; if
                    // count is larger than the number of files, no message is sent.
                    if (ended[0] == total) {
                        // The handler receives what 1 and, as obj, the same list object the
                        // callbacks filled.
                        Message msg = target.obtainMessage(1, urls);
                        target.sendMessage(msg);
                    }
                }
            });
        }
    }
}
