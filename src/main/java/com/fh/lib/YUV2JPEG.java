/*
 * Turns camera frames into JPEG files on disk, with a few helpers for planar YUV buffers. convert
 * picks a path from the static handle setting. On the default path an NV21 frame is compressed to
 * JPEG and decoded to a Bitmap. It is then resized by savePixel or by device type, watermarked and
 * written, and the listeners are told on the main thread. A ReceiveImageUtils may later deliver
 * another image, which onGetPicturesListener resizes, watermarks and writes in the same way. All
 * settings and listeners are static, set through the setters and read at capture time.
 */
package com.fh.lib;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.valdelix.baselibrary.base.BaseApplication;
import com.valdelix.baselibrary.connect.ReceiveImageUtils;
import com.valdelix.baselibrary.listeners.OnHandleListener;
import com.valdelix.baselibrary.listeners.OnPhotographListener;
import com.valdelix.baselibrary.model.MediaPixel;
import com.valdelix.baselibrary.model.PhotographHandle;
import com.valdelix.baselibrary.model.Watermark;
import com.valdelix.baselibrary.utils.BitmapUtils;
import com.valdelix.baselibrary.utils.FileUtils;
import com.valdelix.baselibrary.utils.LogUtils;
import com.valdelix.baselibrary.utils.Sync4kUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Every member is static, so all callers share one configuration, one set of listeners and one
 * capture in progress.
 */
public class YUV2JPEG {

    /**
     * Anything other than SYNC_4K sends convert to defaultHandle.
     */
    private static PhotographHandle handle = PhotographHandle.DEFAULT;
    /**
     * An empty or null text turns the watermark off in getWatermarkBitmap.
     */
    private static String mWatermarkText = "";
    private static Watermark mWatermark = Watermark.RIGHT_BOTTOM;
    /**
     * When null, defaultHandle picks the output size from PlayInfo's device type instead.
     */
    private static MediaPixel savePixel;
    /**
     * Only the width is compared, in the 720p and 1080p cases, to decide whether a resize is
     * needed.
     */
    private static int mWidth;
    private static int mHeight;
    private static String mPath;
    private static OnPhotographListener onPhotographListener;
    private static OnBitmapSaveListener onBitmapSaveListener;
    private static OnHandleListener onHandleListener;

    /**
     * Returns 1 after the default path has written the file, or 0 as soon as the 4K job has been
     * started.
     */
    public static int convert(byte[] data, String path, int w, int h, int technology) throws IOException {
        if (handle == PhotographHandle.SYNC_4K) {
            return sync4kHandle(data, path, w, h);
        } else {
            return defaultHandle(data, path, w, h);
        }
    }

    /**
     * For a 1920x1080 ARGB_8888 bitmap, 8294400 bytes is 8100 KB, logged as "7MB 932KB".
     */
    private static void loadBitmap(Bitmap bitmap){
        //当前使用内存
        int byteSize = bitmap.getByteCount();
        int kb = byteSize / 1024;
        int mb = kb / 1024;
        kb = kb % 1024;
        LogUtils.d("插值通道","bitmap w = " + bitmap.getWidth() + " h = " + bitmap.getHeight());
        LogUtils.d("插值通道","bitmap size = " + mb + "MB " + kb + "KB");

        Bitmap.Config config = bitmap.getConfig();
        LogUtils.d("插值通道",config);
        LogUtils.d("插值通道",bitmap);
        LogUtils.d("插值通道",config);
    }

    /**
     * Handles the image ReceiveImageUtils delivers for a capture, after defaultHandle has set
     * mPath and mWidth under the class lock.
     */
    private static final ReceiveImageUtils.onGetPicturesListener onGetPicturesListener = new ReceiveImageUtils.onGetPicturesListener() {
        @Override
        public void onGetPictures(byte[] data) {
            Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);
            if (savePixel != null) {
                // 720p and 1080p skip the resize when the frame already has the target width; the
                // larger sizes always resize.
                if (MediaPixel.P_720 == savePixel && mWidth != 1280) {
                    bitmap = BitmapUtils.resize(bitmap, 1280, 720);
                } else if (MediaPixel.P_1080 == savePixel && mWidth != 1920) {
                    bitmap = BitmapUtils.resize(bitmap, 1920, 1080);
                } else if (MediaPixel.P_2K == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 2592, 1520);
                } else if (MediaPixel.P_4K == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 3840, 2160);
                } else if (MediaPixel.P_4K_4096 == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 4096, 3072);
                } else if (MediaPixel.P_4K_4096_2160 == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 4096, 2160);
                } else if (MediaPixel.P_4K_5184_3040 == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 5184, 3040);
                }
            }
            bitmap = getWatermarkBitmap(bitmap);
            try {
                File f = new File(mPath);
                FileOutputStream fout = new FileOutputStream(f);
                // mPath is the path defaultHandle already wrote to, so this output replaces that
                // file.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);
                fout.close();
                bitmap.recycle();

                //重扫媒体库
                FileUtils.refreshMediaFile(BaseApplication.getInstance(), f);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * The class lock makes captures run one at a time, so the statics set below belong to this
     * call while it runs.
     */
    private static synchronized int defaultHandle(byte[] data, String path, int w, int h) throws IOException {
        FileOutputStream fout = null;
        // These are kept in statics because onGetPicturesListener reads mPath and mWidth later. Each
        // capture's callback puts its own back under the class lock that this method holds.
        mPath = path;
        mWidth = w;
        mHeight = h;
        try {
            // data must hold an NV21 frame of w by h pixels.
            YuvImage image = new YuvImage(data, ImageFormat.NV21, mWidth, mHeight, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, mWidth, mHeight), 100, stream);
            Bitmap bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);

            //若使用硬保存
            ReceiveImageUtils receiveImageUtils = new ReceiveImageUtils();
            // The listener is attached only in this branch; the device branches below may still
            // change the save flag and path, and their values win.
            if (BaseApplication.isOriginalImage) {//若使用硬保存
                receiveImageUtils.setSavePath(path);
                receiveImageUtils.setSaveImage(true);
                receiveImageUtils.setOnGetPicturesListener(bytes -> {
                    // The same class lock defaultHandle holds, so a later capture cannot change
                    // mPath or mWidth while this image is written.
                    synchronized (YUV2JPEG.class) {
                        mPath = path;
                        mWidth = w;
                        onGetPicturesListener.onGetPictures(bytes);
                    }
                });
            } else {
                receiveImageUtils.setSaveImage(false);
            }

            // An explicit savePixel overrides all of the device rules below.
            if (savePixel != null) {
                if (MediaPixel.P_720 == savePixel && mWidth != 1280) {
                    bitmap = BitmapUtils.resize(bitmap, 1280, 720);
                } else if (MediaPixel.P_1080 == savePixel && mWidth != 1920) {
                    bitmap = BitmapUtils.resize(bitmap, 1920, 1080);
                } else if (MediaPixel.P_2K == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 2592, 1520);
                } else if (MediaPixel.P_4K == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 3840, 2160);
                } else if (MediaPixel.P_4K_4096 == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 4096, 3072);
                } else if (MediaPixel.P_4K_4096_2160 == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 4096, 2160);
                } else if (MediaPixel.P_4K_5184_3040 == savePixel) {
                    bitmap = BitmapUtils.resize(bitmap, 5184, 3040);
                }
            } else {
                // Versions compare with their numbers padded, so "V3.2.0" and "V3.1.10" both pass. A
                // null firmwareVer throws NullPointerException here.
                if (padVersion("V3.1.6").compareTo(padVersion(PlayInfo.firmwareVer)) <= 0 && PlayInfo.deviceType == PlayInfo.DeviceType.UDP_1080) {
                    // Firmware V3.1.6 or newer on UDP_1080 turns saving off; older firmware on
                    // that device reaches the branch at the HZ_5G_1080_1 test and turns it on.
                    bitmap = BitmapUtils.resize(bitmap, 1920, 1080);
                    receiveImageUtils.setSavePath(path);
                    receiveImageUtils.setSaveImage(false);
                } else if (PlayInfo.deviceType == PlayInfo.DeviceType.UDP_4K) {
                    bitmap = BitmapUtils.resize(bitmap, 3840, 2160);
                    receiveImageUtils.setSavePath(path);
                    receiveImageUtils.setSaveImage(true);
                } else if (PlayInfo.DeviceType.HZ_5G_1080_1 == PlayInfo.deviceType || PlayInfo.DeviceType.UDP_1080 == PlayInfo.deviceType) {
                    bitmap = BitmapUtils.resize(bitmap, 1920, 1080);
                    receiveImageUtils.setSavePath(path);
                    receiveImageUtils.setSaveImage(true);
                } else if (PlayInfo.DeviceType.I_1080 == PlayInfo.deviceType) {
                    bitmap = BitmapUtils.resize(bitmap, 1920, 1080);
                } else {
                    receiveImageUtils.setSaveImage(true);
                    receiveImageUtils.setSavePath(path);
                }
            }

            // The watermark goes on after resizing, so its position is measured on the final size.
            bitmap = getWatermarkBitmap(bitmap);


            fout = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fout);

            fout.close();
            bitmap.recycle();

            // Both callbacks run on the main thread, after the file has been written.
            Handler handler = new Handler(Looper.getMainLooper());
            if (onPhotographListener != null) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onPhotographListener.onSuccess();
                    }
                });
            }

            if (onBitmapSaveListener != null) {
                // Decodes the JPEG again, so the thumbnail is the full frame before resizing and
                // without the watermark.
                Bitmap b = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
                final Bitmap smallBit = BitmapUtils.resize(b, 640, 360);
                b.recycle();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onBitmapSaveListener.saveSuccess(smallBit);
                    }
                });

            }


            // Started only after the file is written and the callbacks are posted.
            receiveImageUtils.start();

        } finally {
            // Closes the file if compress threw; after a normal close a second close has no
            // effect.
            if (fout != null) {
                fout.close();
            }
        }
        return 1;
    }

    /**
     * Pads each number in a version to five digits, so that string order is number order:
     * "V3.1.10" becomes "V00003.00001.00010" and sorts after "V00003.00001.00006".
     */
    private static String padVersion(String version) {
        // The first step puts four zeros before every number and the second keeps its last five
        // digits, so "10" becomes "000010" and then "00010".
        return version.replaceAll("\\d+", "0000$0").replaceAll("0*(\\d{5})", "$1");
    }

    /**
     * Text is drawn at size 100; y is the baseline, so 100 from the bottom leaves room below the
     * glyphs.
     */
    private static Bitmap getWatermarkBitmap(Bitmap bitmap) {
        if (TextUtils.isEmpty(mWatermarkText)) return bitmap;
        float textX;
        float textY;
        if (mWatermark == Watermark.LEFT_TOP) {
            textX = 100;
            textY = 100;
        } else if (mWatermark == Watermark.LEFT_BOTTOM) {
            textX = 100;
            textY = bitmap.getHeight() - 100;
        } else if (mWatermark == Watermark.RIGHT_TOP) {
            textX = bitmap.getWidth() - mWatermarkText.length() * 100;
            textY = 100;
        } else {
            // For a 1920 by 1080 frame and text "ABC", x is 1920 - 150 = 1770 and y is 980; long
            // enough text makes x negative.
            textX = bitmap.getWidth() - mWatermarkText.length() * 50;
            textY = bitmap.getHeight() - 100;
        }
        return addTextWatermark(bitmap, mWatermarkText, 100, Color.WHITE, textX, textY, true);
    }


    /**
     * Returns null for a null or zero-sized source or null text; otherwise a new bitmap with the
     * text drawn, leaving src unchanged unless recycle is set.
     */
    public static Bitmap addTextWatermark(Bitmap src, String content, int textSize,
                                          int color, float x, float y, boolean recycle) {
        if (isEmptyBitmap(src) || content == null) {
            return null;
        }
        // A Canvas needs a mutable bitmap, so the text goes onto a mutable copy.
        Bitmap ret = src.copy(src.getConfig(), true);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        Canvas canvas = new Canvas(ret);

        paint.setColor(color);
        paint.setTextSize(textSize);
        Rect bounds = new Rect();
        paint.getTextBounds(content, 0, content.length(), bounds);

        canvas.drawText(content, x, y, paint);
        // The source is freed only after the copy is drawn on, and only when the caller asks for
        // it.
        if (recycle && !src.isRecycled()) src.recycle();
        return ret;
    }

    public static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * Receives a 640 by 360 thumbnail of each saved frame on the main thread.
     */
    public interface OnBitmapSaveListener {
        void saveSuccess(Bitmap bitmap);
    }

    /**
     * The job runs on its own thread with onHandleListener, so this returns before any file
     * exists.
     */
    private static int sync4kHandle(byte[] data, String path, int w, int h) {
        new Sync4kUtils(data, w, h, path, onHandleListener).start();
        return 0;
    }

    /**
     * Reads a Y plane of w*h bytes and two quarter-size chroma planes at w*h and 5*w*h/4, and
     * returns NV21, where the chroma bytes are interleaved after Y; data must be at least w*h*3/2
     * bytes.
     */
    public static byte[] toNV21(byte[] data, int w, int h) {
        int frameSize = w * h;
        byte[] nv21 = new byte[frameSize * 3 / 2];
        // Copies the luma plane; the chroma bytes copied with it are overwritten by the loop.
        System.arraycopy(data, 0, nv21, 0, nv21.length);

        // interleave the two chroma planes after the luma plane
        int index = 0;
        // Each pass writes one pair, taking from the plane at 5*w*h/4 first; for 4 by 2,
        // nv21[8..11] gets data[10], data[8], data[11], data[9].
        for (int j = 0; j < frameSize / 2; ) {
            nv21[j + frameSize] = data[5 * frameSize / 4 + index];
            j++;
            nv21[j + frameSize] = data[frameSize + index];
            j++;
            index++;
        }
        return nv21;
    }

    /**
     * Returns null if the conversion or compression throws.
     */
    public static Bitmap toBitmap(byte[] data, int w, int h) {
        Bitmap bitmap = null;
        try {
            data = toNV21(data, w, h);
            YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, w, h), 100, stream);
            bitmap = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    /**
     * Like toBitmap but at JPEG quality 80, scaled to 640 by 360; null on any exception.
     */
    public static Bitmap toSmallBitmap(byte[] data, int w, int h) {
        Bitmap bitmap = null;
        try {
            data = toNV21(data, w, h);
            YuvImage image = new YuvImage(data, ImageFormat.NV21, w, h, null);
            ByteArrayOutputStream stream = new ByteArrayOutputStream();
            image.compressToJpeg(new Rect(0, 0, w, h), 80, stream);
            Bitmap b = BitmapFactory.decodeByteArray(stream.toByteArray(), 0, stream.toByteArray().length);
            bitmap = BitmapUtils.resize(b, 640, 360);
            b.recycle();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bitmap;
    }

    public static void setOnBitmapSaveListener(OnBitmapSaveListener onBitmapSaveListener) {
        YUV2JPEG.onBitmapSaveListener = onBitmapSaveListener;
    }

    public static void setOnPhotographListener(OnPhotographListener onPhotographListener) {
        YUV2JPEG.onPhotographListener = onPhotographListener;
    }

    /**
     * Read when a capture runs and again when its delivered image arrives, so a change in between
     * affects only the later image.
     */
    public static void setSavePixel(MediaPixel pixel) {
        savePixel = pixel;
    }

    public static void setWatermarkText(String watermarkText) {
        mWatermarkText = watermarkText;
    }

    public static void setWatermark(Watermark watermark) {
        mWatermark = watermark;
    }

    /**
     * Takes effect on the next convert; a capture already running keeps its path.
     */
    public static void setHandle(PhotographHandle handle) {
        YUV2JPEG.handle = handle;
    }

    public static void setOnHandleListener(OnHandleListener onHandleListener) {
        YUV2JPEG.onHandleListener = onHandleListener;
    }
}
