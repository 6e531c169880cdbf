/*
 * DownloadService calls onResult on the main thread with the saved File or null, so implementers
 * cast the Object.
 */
package com.zennorix.health.service.interf;

/**
 * Receives the result of a job that ends later (e.g. a download).
 */
public interface ResultCallback {
    void onResult(Object returnObject);
}
