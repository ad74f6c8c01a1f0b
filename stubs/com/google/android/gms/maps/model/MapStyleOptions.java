// Stand-in for Google Maps (com.google.android.gms.maps of the Play services maps SDK), which no
// reachable registry serves; written from its caller GoogleMapLayout, with only the members it calls.
package com.google.android.gms.maps.model;

/** A map style as JSON. The stand-in does not read it: any style draws a normal map as night. */
public final class MapStyleOptions {

    public MapStyleOptions(String json) {
    }
}
