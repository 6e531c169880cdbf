// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.services.api;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * The app's user-agent part: package/version (Android release; model).
 */
public class UserAgentHelper {

    public static String getUserAgent(Context context) {
        String version = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = pi.versionName + "_" + pi.versionCode;
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
    }
}
