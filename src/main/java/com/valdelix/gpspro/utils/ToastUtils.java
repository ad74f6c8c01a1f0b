package com.valdelix.gpspro.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.valdelix.baselibrary.base.BaseApplication;

/**
 * Toasts on the application context. The "Safe" forms may be called from any thread.
 */
public class ToastUtils {
    /**
     * Gravity for the following toasts; -1 keeps the system's default.
     */
    private static int sGravity = -1;
    private static int sXOffset;
    private static int sYOffset;

    /**
     * Places every following toast (on Android 11+ text toasts ignore it).
     */
    public static void setGravity(int gravity, int xOffset, int yOffset) {
        sGravity = gravity;
        sXOffset = xOffset;
        sYOffset = yOffset;
    }

    public static void showShort(String text) {
        show(text, Toast.LENGTH_SHORT);
    }

    public static void showShortSafe(int resId) {
        showSafe(resId, Toast.LENGTH_SHORT);
    }

    public static void showLongSafe(int resId) {
        showSafe(resId, Toast.LENGTH_LONG);
    }

    /**
     * Shows at once on the main thread, otherwise posts to it.
     */
    private static void showSafe(final int resId, final int duration) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            show(BaseApplication.getInstance().getString(resId), duration);
        } else {
            new Handler(Looper.getMainLooper()).post(
                    () -> show(BaseApplication.getInstance().getString(resId), duration));
        }
    }

    private static void show(CharSequence text, int duration) {
        Toast toast = Toast.makeText(BaseApplication.getInstance(), text, duration);
        if (sGravity != -1) {
            toast.setGravity(sGravity, sXOffset, sYOffset);
        }
        toast.show();
    }
}
