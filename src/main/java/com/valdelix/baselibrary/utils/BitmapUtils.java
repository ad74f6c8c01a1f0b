package com.valdelix.baselibrary.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

public class BitmapUtils {

    /**
     * Returns a new mutable bitmap of exactly w x h with src scaled into it. src is left as it is,
     * so the caller may recycle it afterwards (also when it already has that size).
     */
    public static Bitmap resize(Bitmap src, int w, int h) {
        Bitmap ret = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(ret);
        canvas.drawBitmap(src, null, new Rect(0, 0, w, h), new Paint(Paint.FILTER_BITMAP_FLAG));
        return ret;
    }
}
