/*
 * Converts one NV21 frame into a resized JPEG file. run first encodes the buffer to a quality-100
 * JPEG in memory and decodes it back into a Bitmap. It then resizes that Bitmap with
 * BitmapUtils.resize and writes it as a quality-100 JPEG to path. Any exception along the way is
 * caught and passed to report, which posts the outcome to the main looper.
 */
package com.valdelix.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;

import com.valdelix.baselibrary.listeners.OnHandleListener;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves one NV21 frame as a 3840x2160 JPEG on its own thread (call start()). The result goes to
 * the listener, when there is one, on the main thread.
 */
public class Sync4kUtils extends Thread {

    /**
     * Held by reference, so changes the caller makes to this array before run reads it end up in
     * the saved image.
     */
    private final byte[] nv21;
    /**
     * Size of the source frame in pixels; an NV21 buffer of this size holds width*height*3/2
     * bytes, e.g. 3,110,400 for 1920x1080.
     */
    private final int width;
    private final int height;
    private final String path;
    private final OnHandleListener listener;

    public Sync4kUtils(byte[] nv21, int w, int h, String path, OnHandleListener listener) {
        this.nv21 = nv21;
        this.width = w;
        this.height = h;
        this.path = path;
        this.listener = listener;
    }

    @Override
    public void run() {
        try {
            // Null strides make YuvImage use the packed NV21 row strides derived from width.
            YuvImage image = new YuvImage(nv21, ImageFormat.NV21, width, height, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            // YuvImage's output is JPEG, so the frame is encoded here and decoded on the next
            // lines to get a Bitmap; the rect covers the whole frame.
            image.compressToJpeg(new Rect(0, 0, width, height), 100, stream);
            byte[] jpeg = stream.toByteArray();
            Bitmap frame = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
            // decodeByteArray returns null for data it cannot decode; throwing sends that case
            // down the same failure path as every other error.
            if (frame == null) {
                throw new IOException("frame could not be decoded");
            }
            Bitmap bitmap = BitmapUtils.resize(frame, 3840, 2160);
            // The decoded frame is released once the resized copy exists, before the file is
            // written.
            frame.recycle();
            FileOutputStream fout = new FileOutputStream(path);
            // The finally closes the file and releases the bitmap even when compress throws; that
            // exception then reaches the catch below and is reported.
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
            } finally {
                fout.close();
                bitmap.recycle();
            }
            report(null);
        } catch (Exception e) {
            e.printStackTrace();
            report(e);
        }
    }

    private void report(final Exception e) {
        // With no listener the outcome is only printed, and nothing is posted.
        if (listener == null) return;
        // A fresh Handler on the main looper, so onSuccess and onFailure run on the main thread
        // whichever thread called report.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (e == null) {
                    listener.onSuccess(path);
                } else {
                    listener.onFailure(e);
                }
            }
        });
    }
}
