// Stand-in for Google Maps (com.google.android.gms.maps of the Play services maps SDK), which no
// reachable registry serves; written from its caller GoogleMapLayout, with only the members it calls.
package com.google.android.gms.maps.model;

import android.view.View;

/**
 * A marker on the stand-in map: it keeps its options up to date and redraws the map view on
 * every change.
 */
public final class Marker {
    private final MarkerOptions options;
    private final View mapView;
    private boolean removed;

    /** Stand-in only: made by GoogleMap.addMarker. */
    public Marker(MarkerOptions options, View mapView) {
        this.options = options;
        this.mapView = mapView;
    }

    public void setPosition(LatLng latLng) {
        options.position(latLng);
        mapView.invalidate();
    }

    public void setRotation(float rotation) {
        options.rotation(rotation);
        mapView.invalidate();
    }

    public void remove() {
        removed = true;
        mapView.invalidate();
    }

    /** Stand-in only: what the map view draws, or null once removed. */
    public MarkerOptions getOptions() {
        return removed ? null : options;
    }
}
