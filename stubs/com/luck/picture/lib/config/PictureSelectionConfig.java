package com.luck.picture.lib.config;

import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for PictureSelector's PictureSelectionConfig: the shared settings of the current pick,
 * written by PictureSelectionModel and read when the result comes back.
 */
public final class PictureSelectionConfig {

    private static final PictureSelectionConfig INSTANCE = new PictureSelectionConfig();

    public int mimeType = PictureMimeType.ofImage();
    public int themeStyleId;
    public int maxSelectNum = 9;
    public int minSelectNum = 0;
    /** 1 single, 2 multiple */
    public int selectionMode = 2;
    public boolean isCompress;
    public List<LocalMedia> selectionMedias = new ArrayList<>();

    public static PictureSelectionConfig getInstance() {
        return INSTANCE;
    }
}
