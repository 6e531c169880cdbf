/*
 * Queues jobs on one shared background thread, so they run strictly one after another in submit
 * order, and a long job delays every later one.
 */
package com.zennorix.health.service;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs short jobs off the UI thread.
 */
public class ThreadHelper {

    private static final ExecutorService EXECUTOR = Executors.newSingleThreadExecutor();

    public static void runInBackground(Runnable runnable) {
        EXECUTOR.execute(runnable);
    }
}
