package com.valdelix.gpspro.utils;

import java.util.Locale;

public class ByteUtils {

    /**
     * Big-endian signed short from the first two bytes.
     */
    public static short byte2Short(byte[] b) {
        return (short) (((b[0] & 0xFF) << 8) | (b[1] & 0xFF));
    }

    /**
     * Same as byte2Short.
     */
    public static short byteToShort(byte[] b) {
        return byte2Short(b);
    }

    /**
     * One decimal with a dot, e.g. 12.25 gives "12.3".
     */
    public static String getFloatToString(float value) {
        return String.format(Locale.US, "%.1f", value);
    }
}
