/*
 * Keeps one static registry from tab type to settings layout and remembers which layout is on
 * screen, so lifecycle and status calls reach only the shown layout.
 */
package com.valdelix.gpspro.setting;

import android.view.ViewGroup;

import java.util.HashMap;

public class SettingFactory{
    private static HashMap<SetLayoutType,BaseLayout> layouts = new HashMap<>();
    private static BaseLayout mLayout;
    private static BaseLayout mOldLayout;
    public static void add(SetLayoutType type, BaseLayout layout){
        layouts.put(type,layout);
    }

    /**
     * Position must resolve to a registered layout. A layout that differs from the last call's is
     * attached to containerView and initialised. Choosing the same position twice, e.g. replace(2)
     * then replace(2), only calls onResume on the second call.
     */
    public static void replace(int position, ViewGroup containerView){
        SetLayoutType type = getType(position);
        mLayout = layouts.get(type);
        if(mOldLayout != mLayout){
            mLayout.onChildLayout(containerView);
            mLayout.initData();
        }else{
            mLayout.onResume();
        }
        mOldLayout = mLayout;
    }

    private static SetLayoutType getType(int position){
        return SetLayoutType.getType(position);
    }

    public static void onDestroy(){
        if(layouts == null || mLayout == null)return;
        mLayout.onDestroy();
    }


    public static <T> void onNotifyStatus(int eventId, T data){
        if(layouts == null || mLayout == null)return;
        mLayout.onNotifyStatus(eventId,data);
    }

}
