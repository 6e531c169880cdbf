/*
 * Runs the package download on the IntentService worker thread. startDownload() puts the address
 * into the intent, and onHandleIntent() calls DownloadService.download() synchronously. When a
 * file comes back, it fires an install view intent. Intents queue and run one at a time, and the
 * service stops itself once the queue is empty.
 */
package com.zennorix.health.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * Downloads a new version's package into the app's download folder and opens it for install.
 */
public class AppUpgradeService extends IntentService {

    public AppUpgradeService() {
        super("AppUpgradeService");
    }

    public static void startDownload(Context context, String url) {
        Intent intent = new Intent(context, AppUpgradeService.class);
        intent.putExtra("download_url", url);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A null apk, from a failed or non-200 download, ends the job quietly, and no error
        // reaches the caller.
        File apk = DownloadService.download(intent.getStringExtra("download_url"),
                getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS));
        if (apk != null) {
            Intent install = new Intent(Intent.ACTION_VIEW);
            // The installer is handed a content:// address (the manifest's FileProvider): file:// ones are refused.
            Uri uri = FileProvider.getUriForFile(this, getPackageName() + ".fileprovider", apk);
            install.setDataAndType(uri, "application/vnd.android.package-archive");
            // NEW_TASK is needed because a Service has no task of its own to start an activity in.
            // The read grant lets the installer open the content address.
            install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivity(install);
        }
    }
}
