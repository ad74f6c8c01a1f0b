package com.valdelix.gpspro.app;

import com.fh.lib.CameraLib;
import com.valdelix.baselibrary.base.BaseApplication;

import java.io.File;

/**
 * The app's Application: connects the camera at start and knows where photos and videos go.
 */
public class MyApplication extends BaseApplication {

    public static MyApplication getInstance() {
        return (MyApplication) BaseApplication.getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Fills PlayInfo (firmware version, device type) so the entry screen can show them.
        CameraLib.connect();
    }

    /**
     * Creates the photo and video folders when they are missing.
     */
    public void initMainSaveFilePath() {
        getPhotoDir().mkdirs();
        getVideoDir().mkdirs();
    }

    /**
     * {@code photo/} under the app's external files folder.
     */
    public File getPhotoDir() {
        return new File(getSaveRoot(), "photo");
    }

    /**
     * {@code video/} under the app's external files folder.
     */
    public File getVideoDir() {
        return new File(getSaveRoot(), "video");
    }

    /**
     * The external files folder, or the internal one when no external storage is mounted.
     */
    private File getSaveRoot() {
        File root = getExternalFilesDir(null);
        return root != null ? root : getFilesDir();
    }
}
