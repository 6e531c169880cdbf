/*
 * check() requests the latest version through HealthApi, parses the reply with fastjson and
 * compares its vcode with the installed versionCode. The listener hears only of a strictly higher
 * code. Because the listener is read inside the reply callback, it must be set before the reply
 * arrives. Equal or older versions end without any notice.
 */
package com.zennorix.health.service;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.TextHttpResponseHandler;
import com.zennorix.health.AppContext;
import com.zennorix.health.model.Version;

import cz.msebera.android.httpclient.Header;

/**
 * Asks the server for the newest version and hands it to the listener when it is newer than the
 * installed one.
 */
public class UpgradeChecker {

    public interface UpgradeListener {
        void onUpgradeChecked(Version version);
    }

    private UpgradeListener upgradeListener;

    /**
     * @param activity the screen the check runs for
     * @param manual   whether the user asked for the check; the automatic check passes false
     */
    public UpgradeChecker(Activity activity, boolean manual) {
    }

    public void setUpgradeListener(UpgradeListener upgradeListener) {
        this.upgradeListener = upgradeListener;
    }

    public void check() {
        HealthApi.checkUpdate(new TextHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                // Malformed text makes fastjson throw inside onSuccess rather than return null, so
                // the null check covers only an empty parse.
                Version version = JSON.parseObject(responseString, Version.class);
                if (version != null && upgradeListener != null
                        && version.getVcode() > AppContext.getInstance().getPackageInfo().versionCode) {
                    upgradeListener.onUpgradeChecked(version);
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
            }
        });
    }
}
