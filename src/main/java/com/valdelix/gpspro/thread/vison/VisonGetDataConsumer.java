package com.valdelix.gpspro.thread.vison;

import com.valdelix.baselibrary.connect.UdpConnect;

import io.reactivex.functions.Consumer;

/**
 * Asks for the drone's settings (3003, empty payload) on each tick; the answer is 4011.
 */
public class VisonGetDataConsumer implements Consumer<Long> {

    @Override
    public void accept(Long tick) {
        UdpConnect.getInstance().send(VisonCode.GET_DATA, new byte[0]);
    }
}
