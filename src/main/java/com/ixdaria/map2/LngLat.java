package com.ixdaria.map2;

/**
 * A waypoint as the drone takes it: WGS84 longitude and latitude in degrees.
 */
public class LngLat {
    private double longitude;
    private double latitude;

    public LngLat(double longitude, double latitude) {
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public double getLatitude() {
        return latitude;
    }
}
