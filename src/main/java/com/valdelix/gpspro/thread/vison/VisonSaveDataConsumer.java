package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.connect.UdpConnect;
import com.valdelix.gpspro.bean.SettingBean;

import io.reactivex.functions.Consumer;

/**
 * Sends the settings (3004) on each tick in the 4011 layout: height / 2, distance / 6, return
 * height, beginner (1 or 0). The drone answers 4013.
 */
public class VisonSaveDataConsumer implements Consumer<Long> {

    private volatile SettingBean mSettingBean;

    @Override
    public void accept(Long tick) {
        SettingBean bean = mSettingBean;
        UdpConnect.getInstance().send(VisonCode.SAVE_DATA, new byte[]{(byte) (bean.getHeight() / 2),
                (byte) (bean.getDistance() / 6), (byte) bean.getBackHeight(), (byte) (bean.isBeginner() ? 1 : 0)});
    }

    public void setSettingBean(SettingBean settingBean) {
        mSettingBean = settingBean;
    }
}
