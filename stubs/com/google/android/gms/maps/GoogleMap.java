// Stand-in for Google Maps (com.google.android.gms.maps of the Play services maps SDK), which no
// reachable registry serves; written from its caller GoogleMapLayout, with only the members it calls.
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the markers, camera, map type and style that its MapView draws.
 */
public final class GoogleMap {
    public static final int MAP_TYPE_NORMAL = 1;
    public static final int MAP_TYPE_SATELLITE = 2;

    private final MapView mapView;
    final List<Marker> markers = new ArrayList<>();
    CameraPosition camera = new CameraPosition(new LatLng(0, 0), 2, 0, 0);
    int mapType = MAP_TYPE_NORMAL;
    MapStyleOptions style;
    OnMapClickListener clickListener;

    GoogleMap(MapView mapView) {
        this.mapView = mapView;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(options, mapView);
        markers.add(marker);
        mapView.invalidate();
        return marker;
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.apply(camera);
        mapView.invalidate();
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public void setMapType(int type) {
        mapType = type;
        mapView.invalidate();
    }

    /** Null clears the style. The stand-in draws any style on a normal map as night. */
    public boolean setMapStyle(MapStyleOptions style) {
        this.style = style;
        mapView.invalidate();
        return true;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        clickListener = listener;
    }

    public interface OnMapClickListener {
        void onMapClick(LatLng latLng);
    }
}
