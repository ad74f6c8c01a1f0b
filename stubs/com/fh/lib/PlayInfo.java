// Stand-in for PlayInfo of the vendor camera/video library (com.fh.lib), written from its callers:
// what the connected camera reported about itself. Filled by CameraLib.connect().
package com.fh.lib;

public class PlayInfo {

    public static String firmwareVer;
    public static DeviceType deviceType;

    public enum DeviceType {
        UDP_1080,
        UDP_4K,
        HZ_5G_1080_1,
        I_1080
    }
}
