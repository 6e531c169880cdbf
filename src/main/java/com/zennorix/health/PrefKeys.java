package com.zennorix.health;

/**
 * Preference keys kept apart from AppConstants.
 */
public class PrefKeys {

    /** Time (ms) of the last read of the home feed; HealthApi sends it and moves it on. */
    public static final String READ_TIME = "read_time";
}
