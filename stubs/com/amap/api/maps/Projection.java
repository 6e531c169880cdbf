package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

/**
 * Stand-in for AMap's Projection: Web Mercator (256 pixels per tile) around the camera target,
 * which sits at the centre of the view.
 */
public class Projection {

    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    private double scale() {
        return 256 * Math.pow(2, camera.zoom);
    }

    private static double x(double lng) {
        return (lng + 180) / 360;
    }

    private static double y(double lat) {
        double s = Math.sin(Math.toRadians(lat));
        return 0.5 - Math.log((1 + s) / (1 - s)) / (4 * Math.PI);
    }

    /**
     * Tilt and bearing are ignored here, unlike AMap, whose projection follows a tilted or rotated
     * camera.
     */
    public Point toScreenLocation(LatLng latLng) {
        double px = (x(latLng.longitude) - x(camera.target.longitude)) * scale() + width / 2.0;
        double py = (y(latLng.latitude) - y(camera.target.latitude)) * scale() + height / 2.0;
        return new Point((int) Math.round(px), (int) Math.round(py));
    }

    public LatLng fromScreenLocation(Point point) {
        double wx = x(camera.target.longitude) + (point.x - width / 2.0) / scale();
        double wy = y(camera.target.latitude) + (point.y - height / 2.0) / scale();
        double lng = wx * 360 - 180;
        double lat = Math.toDegrees(Math.atan(Math.sinh(Math.PI * (1 - 2 * wy))));
        return new LatLng(lat, lng);
    }
}
