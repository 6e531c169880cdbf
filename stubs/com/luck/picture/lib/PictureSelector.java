package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector: picks images through the platform's content chooser
 * (ACTION_GET_CONTENT for image/*) and hands them back as LocalMedia through
 * obtainMultipleResult(Intent); a picked image that is not a file is copied into the app's cache so
 * that it has a path. Preview opens the platform viewer on the chosen image.
 */
public final class PictureSelector {

    /**
     * Static and set on every create(). obtainMultipleResult reads it to copy content URIs, so
     * create() must have run in this process before a result is read. The library's static
     * obtainMultipleResult needs no such earlier call.
     */
    private static Context appContext;
    private final Activity activity;

    private PictureSelector(Activity activity) {
        this.activity = activity;
        appContext = activity.getApplicationContext();
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** Starts a pick of the given media kind; forResult(code) opens the chooser. */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(activity, mimeType);
    }

    /** Shows medias[position] in the platform viewer. */
    public void externalPicturePreview(int position, List<LocalMedia> medias) {
        // Only the image at position is shown, through whatever app handles ACTION_VIEW, where the
        // library opens its own preview screen that can swipe through all the medias. A path
        // without a leading slash is parsed as a URI string rather than a file.
        String path = medias.get(position).getPath();
        Uri uri = path.startsWith("/") ? Uri.fromFile(new File(path)) : Uri.parse(path);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "image/*");
        activity.startActivity(intent);
    }

    /** The images picked, from the chooser's result, at most maxSelectNum of them. */
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        List<LocalMedia> result = new ArrayList<>();
        if (data == null) {
            return result;
        }
        List<Uri> uris = new ArrayList<>();
        // The library reads its result list from a serializable extra of the returned intent. Here
        // the chooser's answer is read as ClipData when several items came back, or getData() for
        // one, and any items past maxSelectNum are dropped.
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                uris.add(clip.getItemAt(i).getUri());
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        PictureSelectionConfig config = PictureSelectionConfig.getInstance();
        for (Uri uri : uris) {
            if (result.size() >= config.maxSelectNum) {
                break;
            }
            String path = localPath(uri);
            // Duration is always 0 and pictureType always image/jpeg here, whatever file was
            // picked, while the library fills both from the picked media.
            LocalMedia media = new LocalMedia(path, 0, config.mimeType, "image/jpeg");
            if (config.isCompress) {
                // The chooser gives no smaller copy; the local file stands as the compressed one.
                media.setCompressPath(path);
            }
            result.add(media);
        }
        return result;
    }

    private static String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        // Every non-file URI is copied in full into a new cache file on each call. A stream that
        // cannot be opened or read ends in a RuntimeException rather than a skipped item. The
        // library instead returns paths of files already on the device.
        File file = new File(appContext.getCacheDir(), "picked_" + System.nanoTime() + ".jpg");
        try (InputStream in = appContext.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } catch (Exception e) {
            throw new RuntimeException("Cannot read picked image " + uri, e);
        }
        return file.getAbsolutePath();
    }
}
