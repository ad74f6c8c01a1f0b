package com.valdelix.gpspro.utils;

import android.content.Context;

import java.io.File;

public class AssetsUtils {

    /**
     * The app's music folder, "music" under the external files folder. It is created if missing,
     * so the picker always lists at least its "none" choice.
     */
    public static File getMusicDir(Context context) {
        File dir = new File(context.getExternalFilesDir(null), "music");
        dir.mkdirs();
        return dir;
    }
}
