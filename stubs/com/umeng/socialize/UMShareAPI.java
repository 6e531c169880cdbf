package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * Stand-in for Umeng share's UMShareAPI: the share service's entry point. No share platform is
 * reachable here, so no share is ever waiting for an activity result; onActivityResult takes the
 * result and has nothing to hand it to.
 */
public class UMShareAPI {

    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    /**
     * Empty here, unlike Umeng's UMShareAPI, which passes the result to the handler of the pending
     * platform.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
