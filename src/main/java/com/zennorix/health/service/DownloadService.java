/*
 * A bound client reaches download() through DownloadBinder, which runs it on a new thread and
 * reports on the main thread. AppUpgradeService calls the static method directly instead.
 * downloadUrl is set in onBind or onStartCommand, so it must be set before startDownload() runs.
 * callback is shared state that is read only on the main thread.
 */
package com.zennorix.health.service;

import android.app.Service;
import android.content.Intent;
import android.net.Uri;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.zennorix.health.service.interf.ResultCallback;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads the file named by the extra "download_url" into the app's download folder. A bound
 * client sets a callback and starts the download; the callback gets the saved File, or null when
 * the download failed.
 */
public class DownloadService extends Service {

    private String downloadUrl;

    private ResultCallback callback;

    private final DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {

        public void setCallback(ResultCallback callback) {
            DownloadService.this.callback = callback;
        }

        public void startDownload() {
            // url and dir are captured now, on the caller's thread, so later changes to
            // downloadUrl do not affect a download already running.
            final String url = downloadUrl;
            final File dir = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
            // Posting to the main looper makes onResult always run on the UI thread, whatever
            // thread called startDownload().
            final Handler handler = new Handler(Looper.getMainLooper());
            new Thread() {
                @Override
                public void run() {
                    final File file = download(url, dir);
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResult(file);
                            }
                            // Runs after every result, success or failure, so the service ends
                            // once one download has reported.
                            stopSelf();
                        }
                    });
                }
            }.start();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            downloadUrl = intent.getStringExtra("download_url");
        }
        // If the process is killed, the system does not recreate the service with a null intent.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Binding overwrites any url set earlier by a start command.
        downloadUrl = intent.getStringExtra("download_url");
        return binder;
    }

    /**
     * Saves the url's content in dir under the url's last path segment; null when it failed.
     */
    static File download(String url, File dir) {
        // The name is the url's last path segment, so a url ending in /a/app.apk saves as app.apk
        // in dir. An existing file with that name is overwritten.
        File file = new File(dir, Uri.parse(url).getLastPathSegment());
        try {
            // Creates dir and any missing parents. If that fails, the FileOutputStream below
            // throws IOException, which lands in the catch and gives null.
            dir.mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 returns null before any file is created.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                InputStream in = connection.getInputStream();
                OutputStream out = new FileOutputStream(file);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    // out closes first so the written bytes reach the file, and in closes after it
                    // even if writing threw.
                    out.close();
                    in.close();
                }
            } finally {
                connection.disconnect();
            }
            return file;
        } catch (IOException e) {
            // Removes the partial file, so a failed download leaves nothing that looks like a
            // finished one.
            file.delete();
            return null;
        }
    }
}
