package com.amap.api.maps.model;

/** Stand-in for AMap's BitmapDescriptor: an image for a marker, given by drawable resource. */
public final class BitmapDescriptor {

    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
