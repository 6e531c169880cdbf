// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.services.startup;

import android.content.Context;


import java.io.File;

/**
 * Work done once, on the first start after install: drops objects cached by an earlier install.
 */
public class StartupHelper {

    public static void onFirstStart(Context context) {
        File[] files = context.getCacheDir().listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.getName().startsWith("core_cache_")) {
                    f.delete();
                }
            }
        }
    }
}
