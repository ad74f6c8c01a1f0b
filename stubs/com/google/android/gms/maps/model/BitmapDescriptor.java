// Stand-in for Google Maps (com.google.android.gms.maps of the Play services maps SDK), which no
// reachable registry serves; written from its caller GoogleMapLayout, with only the members it calls.
package com.google.android.gms.maps.model;

/** A marker image; the stand-in keeps the drawable resource that its map view decodes. */
public final class BitmapDescriptor {
    private final int resId;

    BitmapDescriptor(int resId) {
        this.resId = resId;
    }

    /** Stand-in only: read by the stand-in's MapView. */
    public int getResId() {
        return resId;
    }
}
