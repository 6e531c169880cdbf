// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core;

import java.io.File;

/**
 * Folders for the app's own files, under its external files folder (or its internal one when there
 * is none). The folder is created when asked for.
 */
public class AppStorage {

    public static String getStoragePath(String name) {
        BaseAppContext context = BaseAppContext.getInstance();
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        File dir = new File(root, name);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }

    public static String getPath(String name) {
        return getStoragePath(name);
    }
}
