/*
 * A static toolbox whose only outside state is the preferences it reads through AppContext and the
 * activity stack in AppManager. The record helpers copy an index's descriptive fields into a new
 * MemberIndex with a new value, and getSubIndexIds gives the ids a two-value indicator is saved
 * under. The text helpers prepare server HTML and numbers for display. The theme helpers all read
 * one preference, so applyTheme and getStatusBarStyle agree. finishPage pops the stack until it
 * has closed the screen that holds a given page class.
 */
package com.zennorix.health.utils;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.Html;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.topstcn.core.AppManager;
import com.topstcn.core.utils.StringUtils;
import com.topstcn.core.widget.materialEdittext.MaterialEditText;
import com.zennorix.gout.R;
import com.zennorix.health.AppConstants;
import com.zennorix.health.AppContext;
import com.zennorix.health.model.gout.MemberIndex;
import com.zennorix.health.ui.AppRouter;
import com.zennorix.health.ui.MainActivity;
import com.zennorix.health.widget.AvatarView;
import com.zennorix.health.widget.dialog.DialogHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import cn.qqtheme.framework.picker.DatePicker;

/**
 * Helpers of the app's screens: health records (MemberIndex) to save, texts to show, the theme,
 * the keyboard, and the main screen's start.
 */
public class MemberIndexUtils {

    /** Setting that holds the theme: "red", or anything else for the default one. */
    private static final String KEY_THEME = "KEY_APP_THEME";
    /**
     * Only this exact value selects the red theme; a missing setting gives null and therefore the
     * default theme.
     */
    private static final String THEME_RED = "red";

    /** Indicators recorded as two values (blood pressure: the high under its own id, the low under its sub-value's). */
    private static final long PAIR_INDICATOR = 80L;
    /**
     * getSubIndexIds returns this very array to every caller, high value first, then low.
     */
    private static final Long[] PAIR_SUB_INDEX_IDS = {80L, 81L};

    /**
     * A record of the index (its id, code, name, unit, kind) with the given value, taken on the
     * given day (null: the index's own time).
     */
    public static MemberIndex buildIndex(MemberIndex index, Date monitorTime, String value) {
        // The record first gets the index's own time, and a non-null date then overrides it.
        MemberIndex record = buildIndex(index, value);
        if (monitorTime != null) {
            record.setMonitorTime(monitorTime);
        }
        return record;
    }

    /** A record of the index (its id, code, name, unit, kind and time) with the given value. */
    public static MemberIndex buildIndex(MemberIndex index, String value) {
        MemberIndex record = new MemberIndex();
        // Every field but the value comes from the given index, so the record keeps the index's
        // identity, unit and kind.
        record.setIndexId(index.getIndexId());
        record.setIndexCode(index.getIndexCode());
        record.setIndexName(index.getIndexName());
        record.setIndexUnit(index.getIndexUnit());
        record.setIndexType(index.getIndexType());
        record.setInputType(index.getInputType());
        record.setAttrCode(index.getAttrCode());
        record.setMonitorTime(index.getMonitorTime());
        record.setMonitorValue(value);
        return record;
    }

    /**
     * The index ids the values of an indicator are saved under, in input order: its own id, or
     * for blood pressure the ids of the high and the low value.
     */
    public static Long[] getSubIndexIds(Long indexId) {
        // The Long is unboxed only after the null check; a null id gives a one-element array
        // holding null.
        if (indexId != null && indexId == PAIR_INDICATOR) {
            return PAIR_SUB_INDEX_IDS;
        }
        return new Long[]{indexId};
    }

    /** BMI from weight (kg) and height (cm), one decimal; null when either is not a number. */
    public static String calcBmi(String weight, String height) {
        try {
            double kg = Double.parseDouble(weight);
            // Height comes in centimetres. For example, weight "70" and height "175" give 70 /
            // (1.75 × 1.75) ≈ 22.857, which is formatted as "22.9".
            double m = Double.parseDouble(height) / 100;
            // Locale.US keeps the decimal point a dot whatever the device language is. A zero
            // height divides by zero and gives "Infinity", not null.
            return String.format(Locale.US, "%.1f", kg / (m * m));
        } catch (NumberFormatException | NullPointerException e) {
            return null;
        }
    }

    /** A diagnosis as sent by the server (HTML) made ready to show. */
    public static CharSequence getDiagnoseText(String diagnoseResult) {
        // Empty input gives "" instead of going through Html.fromHtml.
        return StringUtils.isEmpty(diagnoseResult) ? "" : Html.fromHtml(diagnoseResult);
    }

    /** A message text (HTML) made ready to show. */
    public static CharSequence parseText(String text) {
        return StringUtils.isEmpty(text) ? "" : Html.fromHtml(text);
    }

    /** A food's purine amount given as text; "--" when there is none. */
    public static String formatPurinex(String purinex) {
        // A non-blank value is shown trimmed; for example, " 150 " gives "150".
        return StringUtils.isBlank(purinex) ? "--" : purinex.trim();
    }

    /** The picture of a user, by id. */
    public static String getAvatarUrl(Long uid) {
        // The id is joined as text, so a null uid gives "portrait/null".
        return AvatarView.getAvatarUrl("portrait/" + uid);
    }

    /** The url with one more query parameter (the value URL-encoded). */
    public static String addParam(String url, String key, String value) {
        String encoded;
        try {
            // A null value adds the key with an empty value.
            encoded = value == null ? "" : URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            encoded = value;
        }
        // The separator depends on whether a query already exists: addParam("a?x=1", "k", "v w")
        // gives "a?x=1&k=v+w".
        return url + (url.contains("?") ? "&" : "?") + key + "=" + encoded;
    }

    /** Puts the cursor after the text and the focus in the field. */
    public static void initEditText(MaterialEditText editText) {
        // Uses the text length so the cursor lands after what is already typed.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
    }

    /** The date picker in the app's style: two rows shown above and below the chosen one. */
    public static void setDatePickerStyle(Context context, DatePicker picker) {
        // The context is not used; only the offset is set.
        picker.setOffset(2);
    }

    public static void hideSoftKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With no focused view, the window's decor view supplies the token, so the hide call still
        // has a window to act on.
        if (view == null) {
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void showSoftKeyboard(EditText editText) {
        // Focus comes first so the input method has a focused view to attach to.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * Closes the open screens from the top down to, and with, the one that shows a page of the
     * given class. The app's first screen stays.
     */
    public static void finishPage(Class<?> pageClass) {
        Activity activity;
        // Stops at the task root, so the first screen is never closed, even when no screen shows
        // the page.
        while ((activity = AppManager.getInstance().currentActivity()) != null && !activity.isTaskRoot()) {
            // The loop relies on removeActivity so that the next currentActivity call returns the
            // next screen down.
            AppManager.getInstance().removeActivity(activity);
            activity.finish();
            // The check comes after finish, so the screen holding the page is itself closed before
            // the loop ends.
            if (showsPage(activity, pageClass)) {
                break;
            }
        }
    }

    private static boolean showsPage(Activity activity, Class<?> pageClass) {
        if (activity instanceof FragmentActivity) {
            // Only support fragment managers are searched, so other activities never match.
            List<Fragment> fragments = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
            for (Fragment fragment : fragments) {
                if (pageClass.isInstance(fragment)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A message is shown as a system notification while no screen of the app is in front. */
    public static boolean shouldShowSystemNotification(Context context) {
        // The app's process is the one whose name equals the package name; if it is not found or
        // the list is null, true is returned.
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.processName.equals(context.getPackageName())) {
                    // Any importance other than foreground, including visible, gives true.
                    return process.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return true;
    }

    /** Asks whether to open the chat of a new reply: a doctor's (problem id) or the service's (chat code). */
    public static void showReplyAlert(final Activity activity, String title, final Long problemId, final String chatCode) {
        // Nothing is shown when there is no activity.
        if (activity == null) {
            return;
        }
        DialogHelper.showConfirmDialog(activity, title, activity.getString(R.string.reply_alert_message),
                activity.getString(R.string.reply_alert_open), activity.getString(R.string.dialog_cancel),
                new com.flyco.dialog.listener.OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // A problem id takes precedence; chatCode is used only when problemId is
                        // null.
                        if (problemId != null) {
                            AppRouter.openQuestionChat(activity, problemId, "push");
                        } else {
                            AppRouter.openPushQuestionChat(activity, chatCode);
                        }
                    }
                });
    }

    public static boolean isDefaultTheme() {
        return !THEME_RED.equals(AppContext.getStringPref(KEY_THEME, null));
    }

    /** Sets the chosen theme on a screen, before its views are made. */
    public static void applyTheme(Context context) {
        if (!isDefaultTheme()) {
            // For the default theme nothing is set, so the screen keeps the theme it already has.
            context.setTheme(R.style.AppTheme_Red);
        }
    }

    /** The status bar colour of the chosen theme. */
    public static int getStatusBarStyle() {
        return isDefaultTheme() ? R.color.theme_default_color : R.color.theme_red_color;
    }

    /** The check for a new version runs once a day. */
    public static boolean shouldCheckUpgrade() {
        // Returns true until the stored check date equals today. The date is not written here, so
        // the caller has to store it after checking.
        return !StringUtils.getToday().equals(AppContext.getStringPref(AppConstants.KEY_UPGRADE_CHECK_DATE, null));
    }

    /** Work the main screen starts once it is set up: finding the user's city. */
    public static void onMainCreated(MainActivity activity) {
        activity.startLocation();
    }
}
