/*
 * Writes to Android's log at debug, info or error level. Each call builds one message from all its
 * arguments.
 */
package com.valdelix.baselibrary.utils;

import android.util.Log;

/**
 * Logs any values joined by spaces under one tag. A Throwable is logged with its stack trace.
 */
public class LogUtils {
    private static final String TAG = "gpspro";

    public static void d(Object... o) {
        Log.d(TAG, join(o));
    }

    public static void i(Object... o) {
        Log.i(TAG, join(o));
    }

    public static void e(Object... o) {
        Log.e(TAG, join(o));
    }

    private static String join(Object... o) {
        // A null array, as passed by e((Object[]) null), logs the word null instead of throwing.
        if (o == null) {
            return "null";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < o.length; i++) {
            if (i > 0) {
                sb.append(' ');
            }
            // A Throwable adds its full stack trace instead of its toString, so its causes show in
            // the log.
            if (o[i] instanceof Throwable) {
                sb.append(Log.getStackTraceString((Throwable) o[i]));
            } else {
                sb.append(o[i]);
            }
        }
        return sb.toString();
    }
}
