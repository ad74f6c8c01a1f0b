package com.valdelix.gpspro.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import com.lxj.xpopup.core.CenterPopupView;
import com.valdelix.baselibrary.utils.ACache;

/**
 * One page of the settings popup. SettingFactory puts its layout into the popup's content frame
 * with onChildLayout, then calls initData.
 */
public abstract class BaseLayout {
    private Context mContext;
    protected CenterPopupView popupView;
    protected ACache mACache;

    public BaseLayout(Context context) {
        this(context, null);
    }

    public BaseLayout(Context context, CenterPopupView popupView) {
        mContext = context;
        this.popupView = popupView;
        mACache = ACache.get(context);
    }

    /**
     * Called after each onChildLayout, once the views are bound.
     */
    public void initData() {
    }

    public abstract int getResId();

    /**
     * Called instead of onChildLayout and initData when the page shown last is chosen again.
     */
    public void onResume() {
    }

    public void onDestroy() {
    }

    /**
     * Inflates getResId() as the container's only child and binds this page's views to it.
     */
    public void onChildLayout(ViewGroup container) {
        View view = LayoutInflater.from(mContext).inflate(getResId(), container, false);
        container.removeAllViews();
        container.addView(view);
        ButterKnife.bind(this, view);
    }

    /**
     * An event from the flight screen for the page shown.
     */
    public <T> void onNotifyStatus(int eventId, T data) {
    }

    public String getString(int resId) {
        return mContext.getString(resId);
    }

    public Context getContext() {
        return mContext;
    }
}
