// Stand-in for the XPopup library (com.lxj.xpopup): only what this app calls, written from its callers.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;

/**
 * A small centred box saying "Loading…" over a dimmed screen.
 */
public class LoadingPopupView extends CenterPopupView {

    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        setBackgroundColor(Color.parseColor("#66000000"));
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView text = new TextView(getContext());
        text.setText("Loading\u2026");
        text.setTextColor(Color.WHITE);
        text.setBackgroundColor(Color.parseColor("#DD333333"));
        text.setPadding(padding, padding, padding, padding);
        addView(text, new FrameLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }
}
