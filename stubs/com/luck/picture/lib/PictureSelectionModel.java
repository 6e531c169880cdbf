/*
 * Unlike the library, whose forResult opens its own gallery screen that keeps the pick between
 * minSelectNum and maxSelectNum, this stub hands the pick to the platform chooser: minSelectNum
 * and themeStyleId are stored but never read, and maxSelectNum only trims the list that
 * PictureSelector.obtainMultipleResult returns afterwards.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.List;

/**
 * Stand-in for PictureSelector's PictureSelectionModel: the settings of one pick, written to the
 * shared PictureSelectionConfig; forResult(code) opens the platform's content chooser for images.
 * The options of the library's own gallery screen (grid, crop, zoom, sound, preview) have no
 * counterpart in the platform chooser and are accepted without effect.
 */
public class PictureSelectionModel {

    private final Activity activity;
    private final PictureSelectionConfig config = PictureSelectionConfig.getInstance();

    PictureSelectionModel(Activity activity, int mimeType) {
        this.activity = activity;
        config.mimeType = mimeType;
        config.maxSelectNum = 9;
        config.minSelectNum = 0;
        config.selectionMode = 2;
        config.isCompress = false;
        config.selectionMedias.clear();
    }

    public PictureSelectionModel theme(int themeStyleId) {
        config.themeStyleId = themeStyleId;
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        config.maxSelectNum = maxSelectNum;
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        config.minSelectNum = minSelectNum;
        return this;
    }

    /** 1 single, 2 multiple */
    public PictureSelectionModel selectionMode(int selectionMode) {
        config.selectionMode = selectionMode;
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        config.isCompress = compress;
        return this;
    }

    /** The images already chosen (kept in the config; the platform chooser cannot show them). */
    public PictureSelectionModel selectionMedia(List<LocalMedia> selectionMedia) {
        config.selectionMedias.clear();
        config.selectionMedias.addAll(selectionMedia);
        return this;
    }

    public PictureSelectionModel imageSpanCount(int count) {
        return this;
    }

    public PictureSelectionModel previewImage(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewVideo(boolean enable) {
        return this;
    }

    public PictureSelectionModel enablePreviewAudio(boolean enable) {
        return this;
    }

    public PictureSelectionModel compressGrade(int grade) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean enable) {
        return this;
    }

    public PictureSelectionModel isZoomAnim(boolean enable) {
        return this;
    }

    public PictureSelectionModel sizeMultiplier(float multiplier) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean enable) {
        return this;
    }

    public PictureSelectionModel compressMode(int mode) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel hideBottomControls(boolean hide) {
        return this;
    }

    public PictureSelectionModel isGif(boolean enable) {
        return this;
    }

    public PictureSelectionModel freeStyleCropEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean enable) {
        return this;
    }

    public PictureSelectionModel showCropFrame(boolean show) {
        return this;
    }

    public PictureSelectionModel showCropGrid(boolean show) {
        return this;
    }

    public PictureSelectionModel openClickSound(boolean enable) {
        return this;
    }

    public PictureSelectionModel previewEggs(boolean enable) {
        return this;
    }

    public PictureSelectionModel cropCompressQuality(int quality) {
        return this;
    }

    public PictureSelectionModel rotateEnabled(boolean enable) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean enable) {
        return this;
    }

    /** Opens the platform's content chooser; the result comes back with the given request code. */
    public void forResult(int requestCode) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        // Single mode (selectionMode 1) limits the pick to one image only as far as the chooser
        // app honours EXTRA_ALLOW_MULTIPLE, which is a request, whereas the library's own gallery
        // enforces single selection itself.
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionMode != 1);
        activity.startActivityForResult(Intent.createChooser(intent, null), requestCode);
    }
}
