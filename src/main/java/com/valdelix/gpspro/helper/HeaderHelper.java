/*
 * Holds three named data frame header values, each written as lowercase hex text.
 */
package com.valdelix.gpspro.helper;

/**
 * description： 数据帧头
 */
public class HeaderHelper {

    public static final String LAN_GUANG = "58";

    public static final String LI_HUANG = "5a60";

    public static final String VISON = "fffe";
}
