/*
 * Runs as a timer tick consumer. On each tick it takes one snapshot of the latest location and
 * sends it only while following is on. The setters may be called from other threads, and the
 * volatile fields make new values visible to the next tick.
 */
package com.valdelix.gpspro.thread.vison;

import android.location.Location;

import com.valdelix.baselibrary.connect.UdpConnect;

import java.nio.ByteBuffer;

import io.reactivex.functions.Consumer;

/**
 * Sends 3001 (phone latitude, longitude: degrees * 10^7 as big-endian ints) on each tick while
 * following with a known location.
 */
public class VisonFollowConsumer implements Consumer<Long> {

    private volatile Location mLocation;
    private volatile boolean mFollow;

    @Override
    public void accept(Long tick) {
        // Reading the field once means the null check and the send use the same Location.
        Location location = mLocation;
        if (!mFollow || location == null) {
            return;
        }
        // For example, latitude 48.8584 becomes 488584000; ±180 × 10^7 is 1.8 × 10^9, which still
        // fits in an int.
        byte[] payload = ByteBuffer.allocate(8)
                .putInt((int) Math.round(location.getLatitude() * 1e7))
                .putInt((int) Math.round(location.getLongitude() * 1e7))
                .array();
        UdpConnect.getInstance().send(VisonCode.FOLLOW, payload);
    }

    public void setLocation(Location location) {
        mLocation = location;
    }

    public void setFollow(boolean follow) {
        mFollow = follow;
    }
}
