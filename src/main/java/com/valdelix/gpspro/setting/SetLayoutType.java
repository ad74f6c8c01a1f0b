/*
 * Maps each settings tab position, 0 to 5, to a named constant. getType scans values() in order
 * and returns the constant whose position matches, or null when none does, as for getType(6).
 */
package com.valdelix.gpspro.setting;

public enum SetLayoutType{
    FlyType(0,"FlyType"),
    GyroCalibration(1,"GyroCalibration"),
    Compress(2,"Compress"),
    PlaneSpeed(3,"PlaneSpeed"),
    SetRecord(4,"SetRecord"),
    Controller(5,"Controller");
    private String value;
    private int position;
    SetLayoutType(int position,String value){
        this.value = value;
        this.position = position;
    }

    public static SetLayoutType getType(int value){
        SetLayoutType[] values = SetLayoutType.values();
        for(SetLayoutType t:values){
            if(t.getPosition() == value)
                return t;
        }
        return null;
    }

    public String getValue() {
        return value;
    }

    public int getPosition() {
        return position;
    }
}
