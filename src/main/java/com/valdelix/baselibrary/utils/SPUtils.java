package com.valdelix.baselibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdelix.baselibrary.base.BaseApplication;

/**
 * The app's shared preferences. The instance form and the static form read and write the same
 * file; the static form uses BaseApplication.getInstance().
 */
public class SPUtils {
    private static final String NAME = "gpspro";
    private final SharedPreferences sp;

    private SPUtils(Context context) {
        sp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    /**
     * A cheap wrapper over the preferences of the context's application (not cached, so it never
     * keeps an old application alive).
     */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return sp.getBoolean(key, defValue);
    }

    public int getInt(String key, int defValue) {
        return sp.getInt(key, defValue);
    }

    public void put(String key, int value) {
        sp.edit().putInt(key, value).apply();
    }

    public void put(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
    }

    public static boolean getBooleanSP(String key, boolean defValue) {
        return getInstance(BaseApplication.getInstance()).getBoolean(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        getInstance(BaseApplication.getInstance()).put(key, value);
    }
}
