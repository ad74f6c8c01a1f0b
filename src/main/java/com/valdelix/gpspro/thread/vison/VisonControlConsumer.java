package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.connect.UdpConnect;
import com.valdelix.gpspro.view.RockerView;

import io.reactivex.functions.Consumer;

/**
 * Sends 3000 on each tick: throttle, yaw, pitch, roll (0-255, 128 at rest), speed (0-2), flag
 * bits (0 unlock, 1 take off, 2 land, 3 go home, 4 level calibrate, 5 compass calibrate, 6 image
 * follow) and rotate type. US hand: left stick throttle/yaw, right pitch/roll; JP hand: left
 * pitch/yaw, right throttle/roll. A null stick counts as at rest.
 */
public class VisonControlConsumer implements Consumer<Long> {

    private final RockerView mLeft;
    private final RockerView mRight;
    private volatile boolean mHandUj = true;
    private volatile int mSpeed;
    private volatile int mUnLock;
    private volatile int mToFly;
    private volatile int mToLand;
    private volatile int mGoHome;
    private volatile int mLevelCalibrate;
    private volatile int mGCalibrate;
    private volatile boolean mImageFollow;
    private volatile int mRotate;

    public VisonControlConsumer(RockerView left, RockerView right) {
        mLeft = left;
        mRight = right;
    }

    @Override
    public void accept(Long tick) {
        int throttle = y(mHandUj ? mLeft : mRight);
        int pitch = y(mHandUj ? mRight : mLeft);
        int flags = mUnLock | mToFly << 1 | mToLand << 2 | mGoHome << 3
                | mLevelCalibrate << 4 | mGCalibrate << 5 | (mImageFollow ? 1 << 6 : 0);
        UdpConnect.getInstance().send(VisonCode.CONTROL, new byte[]{(byte) throttle, (byte) x(mLeft),
                (byte) pitch, (byte) x(mRight), (byte) mSpeed, (byte) flags, (byte) mRotate});
    }

    private static int x(RockerView rocker) {
        return rocker == null ? 128 : rocker.getValueX();
    }

    private static int y(RockerView rocker) {
        return rocker == null ? 128 : rocker.getValueY();
    }

    /**
     * 0, 1 or 2.
     */
    public void setSpeedValue(int speed) {
        mSpeed = speed;
    }

    /**
     * true: US hand, false: JP hand.
     */
    public void setHandUj(boolean handUj) {
        mHandUj = handUj;
    }

    public void setImageFollow(boolean imageFollow) {
        mImageFollow = imageFollow;
    }

    public void setRotate(int rotate) {
        mRotate = rotate;
    }

    /**
     * The flag setters take 1 (on) or 0 (off).
     */
    public void setUnLockValue(int value) {
        mUnLock = value;
    }

    public void setToFlyValue(int value) {
        mToFly = value;
    }

    public void setToLandValue(int value) {
        mToLand = value;
    }

    public void setGoHome(int value) {
        mGoHome = value;
    }

    public void setLevelCalibrateValue(int value) {
        mLevelCalibrate = value;
    }

    public void setGCalibrateValue(int value) {
        mGCalibrate = value;
    }
}
