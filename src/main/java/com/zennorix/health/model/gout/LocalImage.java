/*
 * Wraps a LocalMedia together with one of two view modes, building the media from a file path, a
 * resource id or an existing LocalMedia.
 */
package com.zennorix.health.model.gout;

import com.luck.picture.lib.entity.LocalMedia;
import com.topstcn.core.bean.Entity;

public class LocalImage extends Entity {


    private LocalMedia localMedia;

    public final static int VIEW_MODE_1 = 1;

    public final static int VIEW_MODE_2 = 2;

    private int viewMode;

    public LocalImage() {
    }

    public LocalImage(String path, int viewMode) {
        this.localMedia = new LocalMedia(path, 0, 0, null);
        this.viewMode = viewMode;
    }

    public LocalImage(LocalMedia localMedia, int viewMode) {
        this.localMedia = localMedia;
        this.viewMode = viewMode;
    }

    public LocalImage(int resourceId, int viewMode) {
        // The resource id becomes its decimal string as the media path, so 42 is stored as "42";
        // the other arguments match the path constructor.
        this.localMedia = new LocalMedia(resourceId + "", 0, 0, null);
        this.viewMode = viewMode;
    }

    public LocalMedia getLocalMedia() {
        return localMedia;
    }

    public void setLocalMedia(LocalMedia localMedia) {
        this.localMedia = localMedia;
    }

    public int getViewMode() {
        return viewMode;
    }

    public void setViewMode(int viewMode) {
        this.viewMode = viewMode;
    }


}
