package com.ixdaria.map2;

import android.content.Context;
import android.location.Location;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * What the AMap and Google maps share. Positions come in as WGS84 and are kept as shown on the map
 * (through CoordinateTransformUtil.wgs84togcj02, which leaves points outside China unchanged);
 * waypoints go back out as WGS84. M is the map SDK's marker.
 */
public abstract class BaseMap<M> {
    protected static final float DEFAULT_ZOOM = 17;

    protected Context mContext;
    /** The phone's location when the map was made; may be null. */
    protected Location mLocation;
    /** True once the map view can take markers and camera moves. */
    public boolean isMapReady;
    protected int[] mPointRes;
    /** Waypoints as shown on the map, in tap order. */
    protected final List<LngLat> mPoints = new ArrayList<>();
    private final List<M> mPointMarkers = new ArrayList<>();
    /** The phone's marker, null until its position is first shown. */
    protected M mMyMarker;
    protected LngLat mDronePoint;
    protected float mDroneHead;
    protected LngLat mMyPoint;

    public BaseMap(Context context, Location location) {
        mContext = context;
        mLocation = location;
        if (location != null) {
            mMyPoint = toMap(location.getLongitude(), location.getLatitude());
        }
    }

    /**
     * Puts the map view into the parent at index 0, beneath the controls, and sets isMapReady once
     * the map can be used.
     */
    public abstract void init(ViewGroup parent);

    /** The numbered waypoint icons; their count is the waypoint limit. */
    public void setPointRes(int[] pointRes) {
        mPointRes = pointRes;
    }

    /**
     * Called by the map on a tap, with the tapped position as shown. Taps past the last icon are
     * ignored.
     */
    protected void onMapTap(double lon, double lat) {
        if (mPointRes == null || mPoints.size() >= mPointRes.length) {
            return;
        }
        LngLat point = new LngLat(lon, lat);
        mPoints.add(point);
        mPointMarkers.add(addMarker(point, mPointRes[mPoints.size() - 1]));
    }

    public void deleteSingleMarker() {
        if (mPoints.isEmpty()) {
            return;
        }
        int last = mPoints.size() - 1;
        mPoints.remove(last);
        removeMarker(mPointMarkers.remove(last));
    }

    public void deleteAllMarker() {
        while (!mPoints.isEmpty()) {
            deleteSingleMarker();
        }
    }

    /** The waypoints in WGS84, in tap order. */
    public List<LngLat> getLngLats() {
        List<LngLat> lngLats = new ArrayList<>();
        for (LngLat point : mPoints) {
            double[] wgs = CoordinateTransformUtil.gcj02towgs84(point.getLongitude(), point.getLatitude());
            lngLats.add(new LngLat(wgs[0], wgs[1]));
        }
        return lngLats;
    }

    /** WGS84 position; head in degrees clockwise from north. */
    public void setDroneLocation(double lon, double lat, float head) {
        mDronePoint = toMap(lon, lat);
        mDroneHead = head;
        if (isMapReady) {
            showDrone();
        }
    }

    public void setMyLocation(Location location) {
        mMyPoint = toMap(location.getLongitude(), location.getLatitude());
        if (isMapReady) {
            showMy();
        }
    }

    /** Centres the map on the phone; nothing while its position is unknown. */
    public void moveMyLocation() {
        if (mMyPoint != null) {
            moveTo(mMyPoint);
        }
    }

    /** Centres the map on the drone; nothing before its first position. */
    public void moveDroneLocation() {
        if (mDronePoint != null) {
            moveTo(mDronePoint);
        }
    }

    protected static LngLat toMap(double lon, double lat) {
        double[] gcj = CoordinateTransformUtil.wgs84togcj02(lon, lat);
        return new LngLat(gcj[0], gcj[1]);
    }

    /** Places or moves the phone's marker at mMyPoint. */
    protected void showMy() {
        if (mMyMarker == null) {
            mMyMarker = addMarker(mMyPoint, R.drawable.ic_map_phone);
        } else {
            moveMarker(mMyMarker, mMyPoint);
        }
    }

    /** A marker with the icon res, centred on a shown position. */
    protected abstract M addMarker(LngLat point, int res);

    protected abstract void moveMarker(M marker, LngLat point);

    protected abstract void removeMarker(M marker);

    /** Places or moves the drone's marker at mDronePoint, turned to mDroneHead. */
    protected abstract void showDrone();

    /** Centres the map on a shown position, keeping the zoom. */
    protected abstract void moveTo(LngLat point);

    /** 0 standard, 1 satellite, 2 standard night. */
    public abstract void setMapType(int type);

    /** The phone's heading in degrees clockwise from north. */
    public abstract void onRotate(int orientation);

    public abstract void onResume();

    public abstract void onPause();

    public abstract void onDestroy();
}
