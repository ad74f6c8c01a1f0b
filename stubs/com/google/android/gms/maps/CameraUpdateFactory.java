// Stand-in for Google Maps (com.google.android.gms.maps of the Play services maps SDK), which no
// reachable registry serves; written from its caller GoogleMapLayout, with only the members it calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;

public final class CameraUpdateFactory {

    private CameraUpdateFactory() {
    }

    /** Moves the target, keeping zoom, tilt and bearing. */
    public static CameraUpdate newLatLng(LatLng latLng) {
        return new CameraUpdate(null, latLng, Float.NaN);
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return new CameraUpdate(null, latLng, zoom);
    }

    public static CameraUpdate newCameraPosition(CameraPosition cameraPosition) {
        return new CameraUpdate(cameraPosition, null, Float.NaN);
    }
}
