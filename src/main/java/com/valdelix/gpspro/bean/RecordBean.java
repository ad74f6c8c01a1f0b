package com.valdelix.gpspro.bean;

import java.io.Serializable;

/**
 * One flight: when it started, how long it lasted (seconds) and the largest distance (m), speed
 * (m/s) and altitude (m) seen during it.
 */
public class RecordBean implements Serializable {
    private long startTime;
    private float duration;
    private float mileage;
    private float speed;
    private float altitude;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public float getDuration() {
        return duration;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public float getMileage() {
        return mileage;
    }

    public void setMileage(float mileage) {
        this.mileage = mileage;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public float getAltitude() {
        return altitude;
    }

    public void setAltitude(float altitude) {
        this.altitude = altitude;
    }
}
