/*
 * Wraps a list of Drugstore beans, each with a name, a service string and a latitude and longitude
 * pair. getGCJ02LatLng passes that pair through the AMap CoordinateConverter as Baidu coordinates
 * and returns a map LatLng. If the conversion throws, it returns the raw pair instead.
 */
package com.zennorix.health.model.tools;

import com.topstcn.core.bean.Entity;
import android.content.Context;
import com.amap.api.location.CoordinateConverter;
import com.amap.api.location.DPoint;
import com.amap.api.maps.model.LatLng;
import java.util.List;

/**
 * Drugstores near a point.
 */
public class DrugstoreResp extends Entity {

    /**
     * Null until set, so check it before iterating.
     */
    private List<Drugstore> list;

    public List<Drugstore> getList() {
        return list;
    }

    public void setList(List<Drugstore> list) {
        this.list = list;
    }

    /**
     * One drugstore with its phone and its Baidu (BD-09) coordinates.
     */
    public static class Drugstore extends Entity {

        private String storeName;
        private String service;
        /**
         * Primitive doubles default to 0.0, so a store with no position is converted from (0, 0)
         * rather than failing.
         */
        private double latitude;
        private double longitude;

        /**
         * The store's position in GCJ-02, the system the map draws in.
         */
        public LatLng getGCJ02LatLng(Context context) {
            try {
                // Builds a new converter from the given Context on every call; DPoint takes
                // latitude first, matching the field order.
                DPoint point = new CoordinateConverter(context).from(CoordinateConverter.CoordType.BAIDU)
                        .coord(new DPoint(latitude, longitude)).convert();
                return new LatLng(point.getLatitude(), point.getLongitude());
            } catch (Exception e) {
                // Any exception returns the unconverted pair, so the marker still appears, but in
                // Baidu coordinates and offset from the map's own system.
                return new LatLng(latitude, longitude);
            }
        }

        public String getStoreName() {
            return storeName;
        }

        public void setStoreName(String storeName) {
            this.storeName = storeName;
        }

        public String getService() {
            return service;
        }

        public void setService(String service) {
            this.service = service;
        }

        public double getLatitude() {
            return latitude;
        }

        public void setLatitude(double latitude) {
            this.latitude = latitude;
        }

        public double getLongitude() {
            return longitude;
        }

        public void setLongitude(double longitude) {
            this.longitude = longitude;
        }

    }
}
