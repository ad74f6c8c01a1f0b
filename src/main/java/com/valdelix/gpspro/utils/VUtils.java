package com.valdelix.gpspro.utils;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

/**
 * Marks a button on or off.
 */
public class VUtils {
    private static final String DEFAULT_COLOUR = "#00FFFF";

    public static void setStatus(boolean on, View v) {
        setStatus(on, v, DEFAULT_COLOUR);
    }

    /**
     * On: selected and tinted with colour ("#RRGGBB"); off: not selected and untinted. An
     * ImageView gets a colour filter, another view a background tint.
     */
    public static void setStatus(boolean on, View v, String colour) {
        v.setSelected(on);
        if (v instanceof ImageView) {
            if (on) {
                ((ImageView) v).setColorFilter(Color.parseColor(colour), PorterDuff.Mode.MULTIPLY);
            } else {
                ((ImageView) v).clearColorFilter();
            }
        } else {
            v.setBackgroundTintList(on ? ColorStateList.valueOf(Color.parseColor(colour)) : null);
        }
    }
}
