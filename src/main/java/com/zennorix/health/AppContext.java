/*
 * Holds the app-wide state: the signed-in user and the login flags, settings in the app_pref file,
 * and found-out properties in the app_config file. onCreate restores the login flags from the
 * stored user. saveLoginUser and logout are the only other places here that change those flags,
 * and each writes the stored user first. The static helpers reach the preferences through the
 * inherited instance. Writes use apply(), which updates the in-memory values at once and writes
 * the file in the background.
 */
package com.zennorix.health;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.topstcn.core.BaseAppContext;
import com.topstcn.core.bean.User;
import com.topstcn.core.services.http.HttpClientManager;

import java.io.File;

/**
 * The application: the signed-in user, the app's settings and its properties, all kept in
 * SharedPreferences so that they survive a restart.
 */
public class AppContext extends BaseAppContext {

    /** Settings (first start, flags, times, ids) of the app. */
    private static final String PREF_NAME = "app_pref";
    /** Properties: values the app finds out and reads back (city, titles). */
    private static final String CONFIG_NAME = "app_config";

    private static final String KEY_FIRST_START = "KEY_FIRST_START";
    private static final String KEY_LOGIN_USER = "KEY_LOGIN_USER";

    /**
     * Returns the static instance inherited from BaseAppContext, cast to this class.
     */
    public static AppContext getInstance() {
        return (AppContext) instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // A stored user with an id counts as signed in after a restart; a stored user without an
        // id leaves the flags as BaseAppContext set them.
        User user = getLoginUser();
        if (user != null && user.getId() != null) {
            login = true;
            loginUid = user.getId();
        }
    }

    private static SharedPreferences prefs() {
        return instance.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
    }

    /** True until the first-run wizard has been finished once. */
    public static boolean isFirstStart() {
        // Defaults to true, so a fresh install with no stored flag goes to the wizard.
        return getBooleanPref(KEY_FIRST_START, true);
    }

    public static void setFirstStart(boolean firstStart) {
        prefs().edit().putBoolean(KEY_FIRST_START, firstStart).apply();
    }

    public static String getStringPref(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static void setStringPref(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static boolean getBooleanPref(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }

    public static void setLongPref(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    /** A setting kept in its own preferences file. */
    public static String getPreference(String prefName, String key, String defValue) {
        return instance.getSharedPreferences(prefName, Context.MODE_PRIVATE).getString(key, defValue);
    }

    /** Keeps a setting in its own preferences file; a null value removes it. */
    public static void setPreference(String prefName, String key, String value) {
        instance.getSharedPreferences(prefName, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static void showToast(int resId) {
        Toast.makeText(instance, resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Reads app_config, not app_pref, so a key stored with setStringPref is not found here; a
     * missing key gives null.
     */
    public String getProperty(String key) {
        return getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).getString(key, null);
    }

    public void setProperty(String key, String value) {
        getSharedPreferences(CONFIG_NAME, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    /** The signed-in user as last saved, or null when nobody is signed in. */
    public User getLoginUser() {
        String json = prefs().getString(KEY_LOGIN_USER, null);
        // The user is stored as fastjson text; no stored text means nobody is signed in.
        return json == null ? null : JSON.parseObject(json, User.class);
    }

    /** Keeps the signed-in user; from now on the app is signed in as this user. */
    public void saveLoginUser(User user) {
        // user must not be null, since its id is read right after it is stored.
        prefs().edit().putString(KEY_LOGIN_USER, JSON.toJSONString(user)).apply();
        login = true;
        loginUid = user.getId();
    }

    /** Forgets the signed-in user and the session; from now on the app is signed out. */
    public void logout() {
        prefs().edit().remove(KEY_LOGIN_USER).apply();
        // Besides the stored user, the HTTP cookies are cleared so that later requests carry no
        // session.
        HttpClientManager.clearCookies();
        login = false;
        loginUid = null;
    }

    public PackageInfo getPackageInfo() {
        try {
            // Asks for the app's own package; gives null only if the package manager does not know
            // it.
            return getPackageManager().getPackageInfo(getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    /** Deletes the files in the app's cache folders. */
    public void clearCache() {
        deleteFiles(getCacheDir());
        // getExternalCacheDir() can return null when external storage is not available;
        // deleteFiles accepts null.
        deleteFiles(getExternalCacheDir());
    }

    private static void deleteFiles(File dir) {
        // listFiles() gives null for a path that is not a folder or cannot be read, so both cases
        // end here.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            if (file.isDirectory()) {
                // Children go first, because File.delete() fails on a folder that still holds
                // files. Emptying a sub-folder first lets that folder itself be deleted on the
                // next line. Failed deletes are ignored, and the cache folders themselves are kept
                // because only their contents are listed.
                deleteFiles(file);
            }
            file.delete();
        }
    }
}
