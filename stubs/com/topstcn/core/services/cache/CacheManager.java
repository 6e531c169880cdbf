// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.services.cache;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

/**
 * Keeps Serializable objects as files in the app's cache folder, one file per key.
 */
public class CacheManager {

    private static File file(Context context, String key) {
        return new File(context.getCacheDir(), "core_cache_" + key.hashCode() + ".ser");
    }

    public static boolean hasCache(Context context, String key) {
        return file(context, key).exists();
    }

    public static boolean saveCache(Context context, Serializable data, String key) {
        ObjectOutputStream out = null;
        try {
            out = new ObjectOutputStream(new FileOutputStream(file(context, key)));
            out.writeObject(data);
            return true;
        } catch (IOException e) {
            return false;
        } finally {
            close(out);
        }
    }

    /** The object saved under key, or null when there is none or it cannot be read. */
    public static Serializable readCache(Context context, String key) {
        File f = file(context, key);
        if (!f.exists()) {
            return null;
        }
        ObjectInputStream in = null;
        try {
            in = new ObjectInputStream(new FileInputStream(f));
            return (Serializable) in.readObject();
        } catch (IOException e) {
            return null;
        } catch (ClassNotFoundException e) {
            return null;
        } finally {
            close(in);
        }
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
