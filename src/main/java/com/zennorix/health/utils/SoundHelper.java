/*
 * Keeps the application context so an instance can outlive the screen that made it. vibrate and
 * playSound get the system service or the default sound on each call and do nothing when none is
 * available.
 */
package com.zennorix.health.utils;

import android.content.Context;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Vibrator;

/**
 * Alerts the user to a new message: vibration and a system sound.
 */
public class SoundHelper {

    /** Sound types, in the order of RINGTONE_TYPES. */
    private static final int[] RINGTONE_TYPES = {RingtoneManager.TYPE_NOTIFICATION,
            RingtoneManager.TYPE_RINGTONE, RingtoneManager.TYPE_ALARM};

    private final Context context;

    public SoundHelper(Context context) {
        this.context = context.getApplicationContext();
    }

    public void vibrate(long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /** Plays the default sound of the given type: 0 notification, 1 ringtone, 2 alarm. */
    public void playSound(int type) {
        // type indexes RINGTONE_TYPES directly, so a value outside 0 to 2 throws
        // ArrayIndexOutOfBoundsException.
        Ringtone ringtone = RingtoneManager.getRingtone(context,
                RingtoneManager.getDefaultUri(RINGTONE_TYPES[type]));
        if (ringtone != null) {
            ringtone.play();
        }
    }
}
