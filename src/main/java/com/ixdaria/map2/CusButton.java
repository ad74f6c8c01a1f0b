package com.ixdaria.map2;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageButton;

/**
 * The map's control button: a plain ImageButton usable from layouts.
 */
public class CusButton extends ImageButton {

    public CusButton(Context context) {
        super(context);
    }

    public CusButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CusButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
