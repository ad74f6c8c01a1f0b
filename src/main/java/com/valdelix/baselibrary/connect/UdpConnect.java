/*
 * Holds one UDP link for the whole process. getInstance builds it lazily from the application's
 * resources, so BaseApplication.onCreate must have run first. The constructor opens the socket and
 * starts a thread that loops on receive and parses each datagram with FrameCodec. The listener is
 * read when each frame is delivered, not when it arrives. send writes on the caller's thread.
 * close ends the receive loop by closing the socket and clears the shared instance.
 */
package com.valdelix.baselibrary.connect;

import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.gpspro.R;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketException;

/**
 * The UDP link to the drone at resources device_host:device_port. One socket on an ephemeral
 * local port sends the frames and receives the drone's; good frames reach the listener on the
 * main thread, bad ones are dropped.
 */
public class UdpConnect {

    public interface OnDataListener {
        void onData(int what, byte[] payload);
    }

    /**
     * Guarded by the class lock taken in getInstance and close.
     */
    private static UdpConnect sInstance;

    private final DatagramSocket mSocket;
    private final InetSocketAddress mAddress;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * volatile, because it may be set from any thread and is read in runnables run on the main
     * thread.
     */
    private volatile OnDataListener mListener;

    public static synchronized UdpConnect getInstance() {
        if (sInstance == null) {
            sInstance = new UdpConnect();
        }
        return sInstance;
    }

    private UdpConnect() {
        Resources res = BaseApplication.getInstance().getResources();
        mAddress = new InetSocketAddress(res.getString(R.string.device_host), res.getInteger(R.integer.device_port));
        try {
            mSocket = new DatagramSocket();
        } catch (SocketException e) {
            // If the socket cannot open, getInstance throws and sInstance stays null, so a later
            // call tries again.
            throw new IllegalStateException(e);
        }
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                receive();
            }
        }, "UdpConnect");
        // A daemon thread, so the receive loop, which is usually blocked, never keeps the process
        // alive.
        thread.setDaemon(true);
        thread.start();
    }

    /**
     * May be called from any thread.
     */
    public void send(int code, byte[] payload) {
        byte[] frame = FrameCodec.build(code, payload);
        try {
            mSocket.send(new DatagramPacket(frame, frame.length, mAddress));
        } catch (IOException e) {
            // A failed send is only logged; the frame is lost and the caller is not told.
            LogUtils.e("UdpConnect send", code, e);
        }
    }

    /**
     * null removes the listener.
     */
    public void setOnDataListener(OnDataListener listener) {
        mListener = listener;
    }

    /**
     * Closes the socket; the next getInstance opens a new one.
     */
    public static synchronized void close() {
        if (sInstance != null) {
            sInstance.mSocket.close();
            sInstance = null;
        }
    }

    private void receive() {
        // One buffer serves every datagram, and longer datagrams are cut to 512 bytes. Reusing it
        // works because parse copies the payload out before the next receive.
        byte[] buffer = new byte[512];
        while (true) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                mSocket.receive(packet);
            } catch (IOException e) {
                // close shuts the socket, which makes the blocked receive throw, and returning
                // here ends the thread.
                return; // closed
            }
            final FrameCodec.Frame frame = FrameCodec.parse(packet.getData(), packet.getLength());
            if (frame == null) {
                continue;
            }
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // Read once into a local, so a listener cleared in the meantime is never
                    // called through null.
                    OnDataListener listener = mListener;
                    if (listener != null) {
                        listener.onData(frame.code, frame.payload);
                    }
                }
            });
        }
    }
}
