// Stand-in for the vendor camera/video library (com.fh.lib), written from its callers: a fake
// camera that makes its own I420 frames, records them to a file and answers the original-picture
// request with a JPEG of its current frame.
package com.fh.lib;

import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

public class CameraLib {

    public static final int FRAME_WIDTH = 640;
    public static final int FRAME_HEIGHT = 360;
    private static final long FRAME_PERIOD_MS = 66; // about 15 fps
    private static final String FIRMWARE_VER = "V3.2.0";

    private static Thread frameThread;
    private static volatile FrameListener frameListener;
    private static byte[] currentFrame;
    private static FileOutputStream recordOut;

    public interface FrameListener {
        /**
         * Called on the camera's background thread for every frame.
         */
        void onFrame(byte[] i420, int width, int height);
    }

    /**
     * Fills PlayInfo and starts the frame thread (once; later calls only refill PlayInfo).
     */
    public static synchronized boolean connect() {
        PlayInfo.firmwareVer = FIRMWARE_VER;
        PlayInfo.deviceType = PlayInfo.DeviceType.HZ_5G_1080_1;
        if (frameThread == null) {
            frameThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    runFrames();
                }
            }, "CameraLib-frames");
            frameThread.setDaemon(true);
            frameThread.start();
        }
        return true;
    }

    /**
     * One listener at a time; null removes it.
     */
    public static void setFrameListener(FrameListener listener) {
        frameListener = listener;
    }

    /**
     * A copy of the last frame (I420, FRAME_WIDTH x FRAME_HEIGHT), or null before the first one.
     */
    public static synchronized byte[] getCurrentFrame() {
        return currentFrame == null ? null : currentFrame.clone();
    }

    /**
     * Appends every following frame (raw I420) to path until stopRecord. False when already
     * recording or the file cannot be opened.
     */
    public static synchronized boolean startRecord(String path) {
        if (recordOut != null) return false;
        try {
            recordOut = new FileOutputStream(path);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static synchronized void stopRecord() {
        if (recordOut == null) return;
        try {
            recordOut.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        recordOut = null;
    }

    public static synchronized boolean isRecording() {
        return recordOut != null;
    }

    /**
     * JPEG bytes of the current frame; null when there is no frame yet or encoding fails.
     */
    public static byte[] getOriginalPicture() {
        byte[] frame = getCurrentFrame();
        if (frame == null) return null;
        try {
            byte[] nv21 = YUV2JPEG.toNV21(frame, FRAME_WIDTH, FRAME_HEIGHT);
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, FRAME_WIDTH, FRAME_HEIGHT, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            if (!image.compressToJpeg(new Rect(0, 0, FRAME_WIDTH, FRAME_HEIGHT), 100, stream)
                    || stream.size() == 0) {
                return null;
            }
            return stream.toByteArray();
        } catch (Exception | LinkageError e) {
            // Without native graphics (Robolectric LEGACY) there may be no JPEG encoder.
            return null;
        }
    }

    private static void runFrames() {
        long next = System.currentTimeMillis();
        for (int n = 0; ; n++) {
            byte[] frame = makeFrame(n);
            synchronized (CameraLib.class) {
                currentFrame = frame;
                if (recordOut != null) {
                    try {
                        recordOut.write(frame);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            FrameListener listener = frameListener;
            if (listener != null) {
                listener.onFrame(frame, FRAME_WIDTH, FRAME_HEIGHT);
            }
            next += FRAME_PERIOD_MS;
            long wait = next - System.currentTimeMillis();
            if (wait > 0) {
                try {
                    Thread.sleep(wait);
                } catch (InterruptedException e) {
                    return;
                }
            }
        }
    }

    /**
     * A diagonal Y gradient that moves 4 steps a frame; U and V are constant (and differ, so a
     * swapped chroma order shows as another colour).
     */
    private static byte[] makeFrame(int n) {
        int frameSize = FRAME_WIDTH * FRAME_HEIGHT;
        byte[] i420 = new byte[frameSize * 3 / 2];
        for (int y = 0; y < FRAME_HEIGHT; y++) {
            for (int x = 0; x < FRAME_WIDTH; x++) {
                i420[y * FRAME_WIDTH + x] = (byte) (x + y + n * 4);
            }
        }
        Arrays.fill(i420, frameSize, frameSize + frameSize / 4, (byte) 96);
        Arrays.fill(i420, frameSize + frameSize / 4, i420.length, (byte) 160);
        return i420;
    }
}
