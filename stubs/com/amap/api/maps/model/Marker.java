package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

/**
 * Stand-in for AMap's Marker: a point on the map with an icon, title and snippet. A marker placed
 * by pixels stays at that screen point while the map moves. Its info window is shown by the map.
 */
public class Marker {

    private final AMap map;
    private LatLng position;
    private final String title;
    private final String snippet;
    private final BitmapDescriptor icon;
    private Object object;
    private int pixelX, pixelY;
    private boolean byPixels;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.position = options.position;
        this.title = options.title;
        this.snippet = options.snippet;
        this.icon = options.icon;
    }

    public LatLng getPosition() {
        return byPixels ? map.getProjection().fromScreenLocation(new android.graphics.Point(pixelX, pixelY)) : position;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    /** Pins the marker to a screen point. */
    public void setPositionByPixels(int x, int y) {
        this.pixelX = x;
        this.pixelY = y;
        this.byPixels = true;
        map.invalidateMap();
    }

    /** Draws the marker above the others. */
    public void setToTop() {
        map.bringToTop(this);
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = true;
        map.showInfoWindow(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
        map.showInfoWindow(null);
    }

    public void destroy() {
        map.removeMarker(this);
    }
}
