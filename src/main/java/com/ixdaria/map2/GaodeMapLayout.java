/*
 * Shows the waypoint map with the AMap 2D SDK, which BaseMap drives through the marker and camera
 * overrides here. init builds the MapView and gets its map at once, so the map can take markers as
 * soon as init returns. Taps go from the AMap click listener to BaseMap.onMapTap as shown
 * positions. The drone's marker is made on its first update and only moved after that. After init,
 * the activity must pass its lifecycle to the MapView through onResume, onPause and onDestroy.
 */
package com.ixdaria.map2;

import android.content.Context;
import android.location.Location;
import android.view.ViewGroup;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;


/**
 * The AMap 2D map. It has no night type and cannot turn: night keeps the standard map, and
 * onRotate turns the phone's marker instead of the map. AMap marker angles run anticlockwise,
 * hence 360 minus the heading.
 */
public class GaodeMapLayout extends BaseMap<Marker> {
    private MapView mMapView;
    private AMap mAMap;
    private Marker mDroneMarker;

    public GaodeMapLayout(Context context, Location location) {
        super(context, location);
    }

    @Override
    public void init(ViewGroup parent) {
        mMapView = new MapView(mContext);
        // The MapView needs onCreate before getMap and before its other lifecycle calls; null
        // means there is no saved state to restore.
        mMapView.onCreate(null);
        // Children added later draw on top, so index 0 keeps any controls already in the parent
        // visible and tappable above the map.
        parent.addView(mMapView, 0, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mAMap = mMapView.getMap();
        mAMap.setOnMapClickListener(new AMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                onMapTap(latLng.longitude, latLng.latitude);
            }
        });
        // getMap returned synchronously, so the map is usable here, and showMy below can already
        // add a marker through mAMap.
        isMapReady = true;
        if (mMyPoint != null) {
            // Only the first view sets the zoom, DEFAULT_ZOOM (17), centred on the phone; later
            // moveTo calls keep whatever zoom the user chose.
            mAMap.moveCamera(CameraUpdateFactory.newLatLngZoom(toLatLng(mMyPoint), DEFAULT_ZOOM));
            showMy();
        }
    }

    private static LatLng toLatLng(LngLat point) {
        // AMap's LatLng takes latitude first, the reverse of LngLat's order.
        return new LatLng(point.getLatitude(), point.getLongitude());
    }

    @Override
    protected Marker addMarker(LngLat point, int res) {
        return mAMap.addMarker(new MarkerOptions()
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

    @Override
    protected void showDrone() {
        if (mDroneMarker == null) {
            mDroneMarker = addMarker(mDronePoint, R.drawable.ic_map_drone);
        } else {
            moveMarker(mDroneMarker, mDronePoint);
        }
        // Example: a heading of 90 (east) sets an angle of 270, and a heading of 0 sets 360, which
        // is the same as 0.
        mDroneMarker.setRotateAngle(360 - mDroneHead);
    }

    @Override
    protected void moveTo(LngLat point) {
        mAMap.moveCamera(CameraUpdateFactory.changeLatLng(toLatLng(point)));
    }

    @Override
    public void setMapType(int type) {
        // Any type but 1 gives the normal map, so 0 and 2 look the same here.
        mAMap.setMapType(type == 1 ? AMap.MAP_TYPE_SATELLITE : AMap.MAP_TYPE_NORMAL);
    }

    @Override
    public void onRotate(int orientation) {
        // Before showMy has placed the phone's marker, the heading is dropped and not applied
        // later.
        if (mMyMarker != null) {
            mMyMarker.setRotateAngle(360 - orientation);
        }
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
