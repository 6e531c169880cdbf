package com.amap.api.maps;

import android.location.Location;

/** Stand-in for AMap's LocationSource: what gives the map the user's position. */
public interface LocationSource {

    interface OnLocationChangedListener {
        void onLocationChanged(Location location);
    }

    void activate(OnLocationChangedListener listener);

    void deactivate();
}
