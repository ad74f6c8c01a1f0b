package com.valdelix.baselibrary.base;

import android.app.Application;

/**
 * Keeps the running application reachable from code that has no Context of its own.
 */
public class BaseApplication extends Application {
    /**
     * When true, photos are saved from the camera's original picture instead of the video frame.
     */
    public static boolean isOriginalImage = false;
    private static BaseApplication instance;

    /**
     * The application whose onCreate ran last, or null before that.
     */
    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
}
