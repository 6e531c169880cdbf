package com.amap.api.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

/**
 * Stand-in for AMap's MapView (the real one draws through Android-only native libraries): a plain
 * map view that draws a flat background, the markers' icons at their points and the user's own
 * position. A drag pans the camera; a tap on a marker calls the marker click listener and, unless
 * it returns true, shows the marker's info window; a tap elsewhere hides it.
 */
public class MapView extends FrameLayout {

    private final AMap map = new AMap(this);
    private boolean loaded;
    private float downX, downY, lastX, lastY;
    private boolean dragged;
    private View infoWindow;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // A flat colour stands in for the map here; no map tiles are drawn, unlike AMap, whose
        // MapView shows the map itself.
        setBackgroundColor(Color.rgb(0xEE, 0xEA, 0xE0));
    }

    public AMap getMap() {
        return map;
    }

    /**
     * The lifecycle calls do nothing in this stub, unlike AMap's MapView, which needs them
     * forwarded to create, pause, resume and release its map and to save its state.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // onMapLoaded fires just after the first layout with a width here, unlike AMap, which
        // waits until the map has loaded.
        if (!loaded && getWidth() > 0) {
            loaded = true;
            post(new Runnable() {
                @Override
                public void run() {
                    if (map.mapLoadedListener != null) {
                        map.mapLoadedListener.onMapLoaded();
                    }
                }
            });
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Marker marker : map.markers) {
            drawIcon(canvas, marker.getIcon(), projection.toScreenLocation(marker.getPosition()));
        }
        if (map.myLocation != null && map.myLocationStyle != null) {
            drawIcon(canvas, map.myLocationStyle.getMyLocationIcon(), projection.toScreenLocation(map.myLocation));
        }
    }

    private void drawIcon(Canvas canvas, BitmapDescriptor icon, Point p) {
        if (icon == null) {
            return;
        }
        Drawable drawable = ContextCompat.getDrawable(getContext(), icon.getResourceId());
        if (drawable == null) {
            return;
        }
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : 40;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : 40;
        drawable.setBounds(p.x - w / 2, p.y - h, p.x + w / 2, p.y);
        drawable.draw(canvas);
    }

    void setInfoWindow(Marker marker, View window) {
        if (infoWindow != null) {
            removeView(infoWindow);
        }
        infoWindow = window;
        if (window != null) {
            addView(window, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
            window.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                    MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            Point p = map.getProjection().toScreenLocation(marker.getPosition());
            window.setTranslationX(p.x - window.getMeasuredWidth() / 2f);
            window.setTranslationY(p.y - 60 - window.getMeasuredHeight());
        }
    }

    private Marker markerAt(float x, float y) {
        Projection projection = map.getProjection();
        for (int i = map.markers.size() - 1; i >= 0; i--) {
            Marker marker = map.markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (Math.abs(x - p.x) <= 40 && y <= p.y + 10 && y >= p.y - 80) {
                return marker;
            }
        }
        return null;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (map.mapTouchListener != null) {
            map.mapTouchListener.onTouch(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = event.getX();
                downY = lastY = event.getY();
                dragged = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                if (Math.abs(event.getX() - downX) > 10 || Math.abs(event.getY() - downY) > 10) {
                    dragged = true;
                }
                if (dragged) {
                    pan(event.getX() - lastX, event.getY() - lastY, false);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragged) {
                    pan(event.getX() - lastX, event.getY() - lastY, true);
                } else {
                    Marker marker = markerAt(event.getX(), event.getY());
                    boolean handled = marker != null && map.markerClickListener != null
                            && map.markerClickListener.onMarkerClick(marker);
                    if (marker != null && !handled) {
                        marker.showInfoWindow();
                    } else if (marker == null) {
                        setInfoWindow(null, null);
                    }
                    performClick();
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void pan(float dx, float dy, boolean finished) {
        CameraPosition camera = map.getCameraPosition();
        LatLng target = map.getProjection().fromScreenLocation(
                new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy)));
        map.moveCamera(new CameraPosition(target, camera.zoom, camera.tilt, camera.bearing), finished);
    }
}
