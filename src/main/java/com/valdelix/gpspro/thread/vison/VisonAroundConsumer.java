package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.connect.UdpConnect;

import io.reactivex.functions.Consumer;

/**
 * Sends around (3005, radius as a big-endian short) on each tick.
 */
public class VisonAroundConsumer implements Consumer<Long> {

    private volatile int mRadius;

    @Override
    public void accept(Long tick) {
        UdpConnect.getInstance().send(VisonCode.AROUND, new byte[]{(byte) (mRadius >> 8), (byte) mRadius});
    }

    public void setRadius(int radius) {
        mRadius = radius;
    }
}
