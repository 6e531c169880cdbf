// Stands in for the maker's helper library com.topstcn.core (not served): written from its callers.
package com.topstcn.core.services;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work off the main thread.
 */
public class KJAsyncTask {

    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable task) {
        executor.execute(task);
    }
}
