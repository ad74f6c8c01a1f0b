// Stand-in for the XPopup library (com.lxj.xpopup): only what this app calls, written from its callers.
package com.lxj.xpopup.core;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * A popup shown centred over the current screen. It fills the activity's content frame and takes
 * every touch there, so nothing below it can be tapped; its content, the layout of
 * getImplLayoutId(), sits in the middle within getMaxWidth() x getMaxHeight() (0: no limit).
 */
public class CenterPopupView extends FrameLayout {
    private boolean mCreated;

    public CenterPopupView(Context context) {
        super(context);
        setClickable(true);
    }

    /**
     * The content layout; 0 for none (the subclass then adds its views in onCreate).
     */
    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxWidth() {
        return 0;
    }

    protected int getMaxHeight() {
        return 0;
    }

    /**
     * Called once, on the first show, after the content layout has been added.
     */
    protected void onCreate() {
    }

    /**
     * Adds the popup on top of the activity's content. The content is built on the first call
     * only, so a popup shown again keeps its state.
     */
    public void show() {
        if (isShow()) return;
        ViewGroup host = findActivity(getContext()).findViewById(android.R.id.content);
        host.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        if (!mCreated) {
            mCreated = true;
            if (getImplLayoutId() != 0) {
                View content = LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, false);
                ((FrameLayout.LayoutParams) content.getLayoutParams()).gravity = Gravity.CENTER;
                addView(content);
            }
            onCreate();
        }
    }

    /**
     * Removes the popup. May be called from any thread (off the main thread it is posted there);
     * does nothing when the popup is not shown.
     */
    public void dismiss() {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            remove();
        } else {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    remove();
                }
            });
        }
    }

    private void remove() {
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    public boolean isShow() {
        return getParent() != null;
    }

    @Override
    protected void measureChildWithMargins(View child, int parentWidthMeasureSpec, int widthUsed,
                                           int parentHeightMeasureSpec, int heightUsed) {
        super.measureChildWithMargins(child, limit(parentWidthMeasureSpec, getMaxWidth()), widthUsed,
                limit(parentHeightMeasureSpec, getMaxHeight()), heightUsed);
    }

    private static int limit(int spec, int max) {
        if (max <= 0 || MeasureSpec.getSize(spec) <= max && MeasureSpec.getMode(spec) != MeasureSpec.UNSPECIFIED) {
            return spec;
        }
        int mode = MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST;
        return MeasureSpec.makeMeasureSpec(max, mode);
    }

    private static Activity findActivity(Context context) {
        while (!(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        return (Activity) context;
    }
}
