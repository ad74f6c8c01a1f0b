/*
 * Shows the waypoint map with the Google Maps SDK. The map arrives asynchronously: init only
 * starts loading it, and mGoogleMap stays null and isMapReady false until onMapReady runs. BaseMap
 * checks isMapReady before showing anything, so positions set earlier are only stored. When the
 * map is ready, the phone's stored position is shown at once, but the drone's marker first appears
 * on its next update. After init, the lifecycle calls must be passed to the MapView.
 */
package com.ixdaria.map2;

import android.content.Context;
import android.location.Location;
import android.view.ViewGroup;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;


/**
 * The Google map. Night is the normal map with a dark style; onRotate turns the map to the phone's
 * heading.
 */
public class GoogleMapLayout extends BaseMap<Marker> {
    /**
     * This is a Google Maps style in JSON. setMapType applies it over the normal map for type 2
     * and clears it for the other types.
     */
    private static final String NIGHT_STYLE =
            "[{\"elementType\":\"geometry\",\"stylers\":[{\"color\":\"#242f3e\"}]}]";

    private MapView mMapView;
    private GoogleMap mGoogleMap;
    private Marker mDroneMarker;

    public GoogleMapLayout(Context context, Location location) {
        super(context, location);
    }

    @Override
    public void init(ViewGroup parent) {
        mMapView = new MapView(mContext);
        // onCreate must come before getMapAsync and the other lifecycle calls; null means there is
        // no saved state.
        mMapView.onCreate(null);
        parent.addView(mMapView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The callback runs later on the main thread, so every field it sets stays null until
        // then.
        mMapView.getMapAsync(new OnMapReadyCallback() {
            @Override
            public void onMapReady(GoogleMap googleMap) {
                mGoogleMap = googleMap;
                mGoogleMap.setOnMapClickListener(new GoogleMap.OnMapClickListener() {
                    @Override
                    public void onMapClick(LatLng latLng) {
                        onMapTap(latLng.longitude, latLng.latitude);
                    }
                });
                // This is set only after mGoogleMap and the tap listener exist, because BaseMap
                // starts calling the marker methods once it is true.
                isMapReady = true;
                if (mMyPoint != null) {
                    // Only this first view sets the zoom, DEFAULT_ZOOM (17); later moveTo calls
                    // keep the user's zoom.
                    mGoogleMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(mMyPoint), DEFAULT_ZOOM));
                    showMy();
                }
            }
        });
    }

    private static LatLng toLatLng(LngLat point) {
        // Google's LatLng takes latitude first, the reverse of LngLat's order.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @Override
    protected Marker addMarker(LngLat point, int res) {
        return mGoogleMap.addMarker(new MarkerOptions()
                .position(toLatLng(point))
                .icon(BitmapDescriptorFactory.fromResource(res))
                .anchor(0.5f, 0.5f));
    }

    @Override
    protected void moveMarker(Marker marker, LngLat point) {
        marker.setPosition(toLatLng(point));
    }

    @Override
    protected void removeMarker(Marker marker) {
        marker.remove();
    }

    /** The drone's marker is flat, so its rotation is its heading whichever way the map turns. */
    @Override
    protected void showDrone() {
        if (mDroneMarker == null) {
            // The marker is made once and only moved after that, so repeated updates never pile up
            // drone markers.
            mDroneMarker = mGoogleMap.addMarker(new MarkerOptions()
                    .position(toLatLng(mDronePoint))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.ic_map_drone))
                    .anchor(0.5f, 0.5f)
                    .flat(true));
        } else {
            moveMarker(mDroneMarker, mDronePoint);
        }
        // Google marker rotation is in degrees clockwise, the same sense as the heading, so the
        // value is passed on unchanged.
        mDroneMarker.setRotation(mDroneHead);
    }

    @Override
    protected void moveTo(LngLat point) {
        // newLatLng changes only the target, so zoom, tilt and bearing stay as they were.
        mGoogleMap.moveCamera(CameraUpdateFactory.newLatLng(toLatLng(point)));
    }

    @Override
    public void setMapType(int type) {
        // Only type 1 selects satellite; night (2) uses the normal type and gets its look from the
        // style below.
        mGoogleMap.setMapType(type == 1 ? GoogleMap.MAP_TYPE_SATELLITE : GoogleMap.MAP_TYPE_NORMAL);
        // Passing null removes any earlier style, so leaving type 2 brings back the default look.
        mGoogleMap.setMapStyle(type == 2 ? new MapStyleOptions(NIGHT_STYLE) : null);
    }

    @Override
    public void onRotate(int orientation) {
        // Keeping target, zoom and tilt and replacing only the bearing turns the map alone; for
        // example, orientation 90 puts east at the top.
        CameraPosition position = mGoogleMap.getCameraPosition();
        mGoogleMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                new CameraPosition(position.target, position.zoom, position.tilt, orientation)));
    }

    @Override
    public void onResume() {
        mMapView.onResume();
    }

    @Override
    public void onPause() {
        mMapView.onPause();
    }

    @Override
    public void onDestroy() {
        mMapView.onDestroy();
    }
}
