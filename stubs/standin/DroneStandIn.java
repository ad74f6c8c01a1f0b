/*
 * A stand-in for the drone, used by tests and the start command; not part of the app. It is an
 * in-process UDP peer on loopback that speaks the drone link's frames (FrameCodec).
 */
package standin;

import com.valdelix.baselibrary.connect.FrameCodec;
import com.valdelix.gpspro.thread.vison.VisonCode;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketAddress;
import java.net.SocketException;
import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Answers 3003 with 4011 and 3004 with 4013 = 1 (storing the settings), keeps mode bits from the
 * commands it receives, and every 100 ms sends 4012 and 4000-4008 from its held state to the
 * address that last wrote to it (nothing before the app has written).
 * <p>
 * Mode bits: the 3000 flags set take off (fly), land, go home (return), level calibrate (gyro) and
 * compass calibrate (geomagnetic) on every control frame, and recording from one that asks to take
 * off until one asks to land (landing wins in a frame that asks both: the drone records its flight
 * while it flies); 3001 sets follow until no 3001 came for
 * a second; 3005 sets around and 3006 point flight (each clears the other) until a control frame
 * asks to land or go home. setStatus can set any bit, but bits driven by commands follow the next
 * such command.
 */
public class DroneStandIn {

    private static final int PERIOD = 100;

    private DatagramSocket mSocket;
    private ScheduledExecutorService mTimer;
    private SocketAddress mPeer;

    /** 4011 layout: height / 2, distance / 6, return height, beginner. */
    private final byte[] mSettings = {15, 5, 30, 0};
    /** 4012: byte0 recording0 fly1 normal2 follow3 around4 point5 return6 land7; byte1 gyro0
     * geomagnetic1 compass2; byte2 lowPower1 beginner2; byte3 geomagnetic disturbance3. */
    private final byte[] mStatus = {4, 0, 0, 0};
    private boolean mUnlocked;
    private long mLastFollow;

    private final Map<Integer, byte[]> mLastPayloads = new HashMap<>();
    private final Map<Integer, Integer> mCounts = new HashMap<>();

    private float mPlaneVoltage = 8.1f;
    private float mControllerVoltage = 4.1f;
    private double mLatitude = 22.543;
    private double mLongitude = 113.95;
    private int mSatellites = 12;
    private int mHeading;
    private float mDistance;
    private float mHeight;
    private float mVerticalSpeed;
    private float mLevelSpeed;

    /**
     * Binds to 127.0.0.1:port and starts answering and reporting.
     */
    public synchronized void start(int port) throws SocketException {
        mSocket = new DatagramSocket(new InetSocketAddress(InetAddress.getLoopbackAddress(), port));
        final DatagramSocket socket = mSocket;
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                receive(socket);
            }
        }, "DroneStandIn");
        thread.setDaemon(true);
        thread.start();
        mTimer = Executors.newSingleThreadScheduledExecutor();
        mTimer.scheduleAtFixedRate(new Runnable() {
            @Override
            public void run() {
                report();
            }
        }, PERIOD, PERIOD, TimeUnit.MILLISECONDS);
    }

    public synchronized void stop() {
        if (mTimer != null) {
            mTimer.shutdownNow();
            mSocket.close();
            mTimer = null;
            mSocket = null;
        }
    }

    private void receive(DatagramSocket socket) {
        byte[] buffer = new byte[512];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                socket.receive(packet);
            } catch (IOException e) {
                return; // stopped
            }
            FrameCodec.Frame frame = FrameCodec.parse(packet.getData(), packet.getLength());
            if (frame != null) {
                handle(packet.getSocketAddress(), frame.code, frame.payload);
            }
        }
    }

    private synchronized void handle(SocketAddress from, int code, byte[] p) {
        mPeer = from;
        mLastPayloads.put(code, p);
        mCounts.put(code, count(code) + 1);
        switch (code) {
            case VisonCode.CONTROL:
                int flags = p[5];
                mUnlocked = (flags & 1) != 0;
                bit(0, 1, (flags & 2) != 0);
                bit(0, 7, (flags & 4) != 0);
                bit(0, 6, (flags & 8) != 0);
                bit(1, 0, (flags & 16) != 0);
                bit(1, 1, (flags & 32) != 0);
                if ((flags & 6) != 0) {
                    bit(0, 0, (flags & 4) == 0);
                }
                if ((flags & 12) != 0) {
                    bit(0, 4, false);
                    bit(0, 5, false);
                }
                break;
            case VisonCode.FOLLOW:
                mLastFollow = System.currentTimeMillis();
                bit(0, 3, true);
                break;
            case VisonCode.GET_DATA:
                send(4011, mSettings.clone());
                break;
            case VisonCode.SAVE_DATA:
                System.arraycopy(p, 0, mSettings, 0, 4);
                bit(2, 2, p[3] == 1);
                send(4013, new byte[]{1});
                break;
            case VisonCode.AROUND:
                bit(0, 4, true);
                bit(0, 5, false);
                break;
            case VisonCode.POINT_FLY:
                bit(0, 5, true);
                bit(0, 4, false);
                break;
        }
    }

    private synchronized void report() {
        if (mPeer == null) {
            return;
        }
        if (mLastFollow != 0 && System.currentTimeMillis() - mLastFollow > 1000) {
            mLastFollow = 0;
            bit(0, 3, false);
        }
        send(4012, mStatus.clone());
        send(4000, toShort(mPlaneVoltage * 100));
        send(4001, toShort(mControllerVoltage * 100));
        send(4002, ByteBuffer.allocate(8).putInt((int) Math.round(mLatitude * 1e7))
                .putInt((int) Math.round(mLongitude * 1e7)).array());
        send(4003, new byte[]{(byte) mSatellites});
        send(4004, toShort(mHeading));
        send(4005, toShort(mDistance * 10));
        send(4006, toShort(mHeight * 10));
        send(4007, toShort(mVerticalSpeed * 10));
        send(4008, toShort(mLevelSpeed * 10));
    }

    private static byte[] toShort(float value) {
        int v = Math.round(value);
        return new byte[]{(byte) (v >> 8), (byte) v};
    }

    private void bit(int byteIndex, int bit, boolean on) {
        if (on) {
            mStatus[byteIndex] |= 1 << bit;
        } else {
            mStatus[byteIndex] &= ~(1 << bit);
        }
    }

    /**
     * Sends one frame to the app (nothing before the app has written).
     */
    public synchronized void send(int code, byte[] payload) {
        sendRaw(FrameCodec.build(code, payload));
    }

    /**
     * Sends bytes as they are, e.g. a corrupted frame.
     */
    public synchronized void sendRaw(byte[] datagram) {
        if (mPeer == null || mSocket == null) {
            return;
        }
        try {
            mSocket.send(new DatagramPacket(datagram, datagram.length, mPeer));
        } catch (IOException e) {
            // the app is gone; the next write names a new peer
        }
    }

    /**
     * The photo/video command 4010 (2 video start, 3 video stop, other values a photo).
     */
    public void sendPhoto(int value) {
        send(4010, new byte[]{(byte) value});
    }

    /**
     * The factory identification 1000.
     */
    public void sendIdentification(int value) {
        send(1000, new byte[]{(byte) value});
    }

    /**
     * The last payload received with code, or null.
     */
    public synchronized byte[] lastPayload(int code) {
        return mLastPayloads.get(code);
    }

    /**
     * How many good frames with code were received.
     */
    public synchronized int count(int code) {
        Integer n = mCounts.get(code);
        return n == null ? 0 : n;
    }

    /**
     * Whether the last control frame had the unlock flag.
     */
    public synchronized boolean isUnlocked() {
        return mUnlocked;
    }

    /**
     * One bit of the 4012 status (see the field mStatus for the layout).
     */
    public synchronized void setStatus(int byteIndex, int bit, boolean on) {
        bit(byteIndex, bit, on);
    }

    /**
     * The held settings (real values, as the settings page shows them); beginner also sets the
     * 4012 beginner bit, as 3004 does.
     */
    public synchronized void setSettings(int height, int distance, int backHeight, boolean beginner) {
        mSettings[0] = (byte) (height / 2);
        mSettings[1] = (byte) (distance / 6);
        mSettings[2] = (byte) backHeight;
        mSettings[3] = (byte) (beginner ? 1 : 0);
        bit(2, 2, beginner);
    }

    /** The held settings, decoded as VisonActivity decodes 4011. */
    public synchronized int getSettingHeight() {
        return (mSettings[0] & 0xFF) * 2;
    }

    public synchronized int getSettingDistance() {
        return (mSettings[1] & 0xFF) * 6;
    }

    /** Volts (4000, sent in hundredths). */
    public synchronized void setPlaneVoltage(float volts) {
        mPlaneVoltage = volts;
    }

    /** Volts (4001, sent in hundredths). */
    public synchronized void setControllerVoltage(float volts) {
        mControllerVoltage = volts;
    }

    /** Degrees (4002, sent as degrees * 10^7); 0 means no fix to the app. */
    public synchronized void setPosition(double latitude, double longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
    }

    /** 4003. */
    public synchronized void setSatellites(int satellites) {
        mSatellites = satellites;
    }

    /** Degrees (4004). */
    public synchronized void setHeading(int degrees) {
        mHeading = degrees;
    }

    /** Metres (4005, sent in tenths). */
    public synchronized void setDistance(float metres) {
        mDistance = metres;
    }

    /** Metres (4006, sent in tenths). */
    public synchronized void setHeight(float metres) {
        mHeight = metres;
    }

    /** Metres per second (4007, sent in tenths). */
    public synchronized void setVerticalSpeed(float speed) {
        mVerticalSpeed = speed;
    }

    /** Metres per second (4008, sent in tenths). */
    public synchronized void setLevelSpeed(float speed) {
        mLevelSpeed = speed;
    }
}
