package com.valdelix.gpspro.thread.vison;

import com.ixdaria.map2.LngLat;
import com.valdelix.baselibrary.connect.UdpConnect;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.functions.Consumer;

/**
 * Sends point flight (3006) on each tick: the point count (byte), then latitude and longitude of
 * each point (degrees * 10^7, big-endian ints).
 */
public class VisonPointFlyConsumer implements Consumer<Long> {

    private volatile List<LngLat> mLngLats = new ArrayList<>();

    @Override
    public void accept(Long tick) {
        List<LngLat> points = mLngLats;
        ByteBuffer buffer = ByteBuffer.allocate(1 + 8 * points.size());
        buffer.put((byte) points.size());
        for (LngLat point : points) {
            buffer.putInt((int) Math.round(point.getLatitude() * 1e7));
            buffer.putInt((int) Math.round(point.getLongitude() * 1e7));
        }
        UdpConnect.getInstance().send(VisonCode.POINT_FLY, buffer.array());
    }

    /**
     * The points are copied.
     */
    public void setLngLats(List<LngLat> lngLats) {
        mLngLats = new ArrayList<>(lngLats);
    }
}
