package com.valdelix.gpspro.thread.vison;

/**
 * The codes of the frames the app sends to the drone.
 */
public interface VisonCode {
    int CONTROL = 3000;
    int FOLLOW = 3001;
    int PERIPHERALS = 3002;
    int GET_DATA = 3003;
    int SAVE_DATA = 3004;
    int AROUND = 3005;
    int POINT_FLY = 3006;
}
