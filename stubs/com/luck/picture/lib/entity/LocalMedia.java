package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Stand-in for PictureSelector's LocalMedia: one picked or shown image, its path and, after
 * compression, the path of the compressed copy.
 */
public class LocalMedia implements Serializable {

    private String path;
    private String compressPath;
    /**
     * Duration, mimeType and pictureType are stored but have no getters in this stub, unlike the
     * library's LocalMedia, which exposes them.
     */
    private long duration;
    private int mimeType;
    private String pictureType;

    public LocalMedia() {
    }

    public LocalMedia(String path, long duration, int mimeType, String pictureType) {
        this.path = path;
        this.duration = duration;
        this.mimeType = mimeType;
        this.pictureType = pictureType;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCompressPath() {
        return compressPath;
    }

    public void setCompressPath(String compressPath) {
        this.compressPath = compressPath;
    }
}
