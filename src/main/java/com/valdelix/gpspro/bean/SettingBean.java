/*
 * Plain holder for the drone's limits, with no checks on the values. VisonSaveDataConsumer cuts
 * each value to one byte when sending.
 */
package com.valdelix.gpspro.bean;

/**
 * The drone's flight limits in metres (distance, height, return height) and its beginner mode.
 */
public class SettingBean {
    private boolean beginner;
    /**
     * Sent divided by 6, so 600 goes out as 100, and 605 also gives 100.
     */
    private int distance;
    private int height;
    private int backHeight;

    public boolean isBeginner() {
        return beginner;
    }

    public void setBeginner(boolean beginner) {
        this.beginner = beginner;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public int getBackHeight() {
        return backHeight;
    }

    public void setBackHeight(int backHeight) {
        this.backHeight = backHeight;
    }
}
