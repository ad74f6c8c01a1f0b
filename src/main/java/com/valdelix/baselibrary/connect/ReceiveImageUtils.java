package com.valdelix.baselibrary.connect;

import com.fh.lib.CameraLib;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Fetches the camera's original picture (JPEG bytes) on a new thread.
 */
public class ReceiveImageUtils {

    private String savePath;
    private boolean saveImage;
    private onGetPicturesListener onGetPicturesListener;

    public void setSavePath(String savePath) {
        this.savePath = savePath;
    }

    public void setSaveImage(boolean saveImage) {
        this.saveImage = saveImage;
    }

    public void setOnGetPicturesListener(onGetPicturesListener onGetPicturesListener) {
        this.onGetPicturesListener = onGetPicturesListener;
    }

    /**
     * Does nothing unless saving is on. Otherwise asks the camera for its picture off the main
     * thread and hands the bytes to the listener (on that thread), or without a listener writes
     * them to the save path. No picture from the camera means nothing happens.
     */
    public void start() {
        if (!saveImage) return;
        final String path = savePath;
        final onGetPicturesListener listener = onGetPicturesListener;
        new Thread(new Runnable() {
            @Override
            public void run() {
                byte[] data = CameraLib.getOriginalPicture();
                if (data == null) return;
                if (listener != null) {
                    listener.onGetPictures(data);
                } else if (path != null) {
                    try {
                        FileOutputStream fout = new FileOutputStream(path);
                        fout.write(data);
                        fout.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    public interface onGetPicturesListener {
        void onGetPictures(byte[] data);
    }
}
