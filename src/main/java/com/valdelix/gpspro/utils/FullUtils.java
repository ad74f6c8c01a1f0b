package com.valdelix.gpspro.utils;

import android.app.Activity;
import android.view.View;

public class FullUtils {

    /**
     * Hides the status and navigation bars (immersive sticky) while the activity has focus; call
     * from onWindowFocusChanged.
     */
    public static void setFull(boolean hasFocus, Activity activity) {
        if (hasFocus) {
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }
    }
}
