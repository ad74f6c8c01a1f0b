package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.connect.UdpConnect;

import io.reactivex.functions.Consumer;

/**
 * Sends 3002 on each tick while send is on: type 0 carries the far distance (short) and the
 * light (byte), type 1 the lens tilt (byte).
 */
public class VisonPeripheralsConsumer implements Consumer<Long> {

    private volatile boolean mSend;
    private volatile int mType;
    private volatile int mDistance;
    private volatile int mDirection;
    private volatile int mOff;

    @Override
    public void accept(Long tick) {
        if (!mSend) {
            return;
        }
        byte[] payload;
        if (mType == 0) {
            payload = new byte[]{0, (byte) (mDistance >> 8), (byte) mDistance, (byte) mOff};
        } else {
            payload = new byte[]{1, (byte) mDirection};
        }
        UdpConnect.getInstance().send(VisonCode.PERIPHERALS, payload);
    }

    public void setSend(boolean send) {
        mSend = send;
    }

    public void setType(int type) {
        mType = type;
    }

    public void setDistance(int distance) {
        mDistance = distance;
    }

    /**
     * Lens tilt 0-255.
     */
    public void setDirection(int direction) {
        mDirection = direction;
    }

    /**
     * Light: 1 on, 0 off.
     */
    public void setOff(int off) {
        mOff = off;
    }
}
