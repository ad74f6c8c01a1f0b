package com.valdelix.baselibrary.connect;

import com.valdelix.gpspro.helper.HeaderHelper;

/**
 * Builds and reads the drone link's frames: header (HeaderHelper.VISON as bytes, FF FE), code
 * (2 bytes, big-endian), payload length (1 byte), payload, check byte (XOR of the code, length
 * and payload bytes).
 */
public class FrameCodec {

    private static final byte[] HEADER = hexToBytes(HeaderHelper.VISON);

    /**
     * A read frame.
     */
    public static class Frame {
        public final int code;
        public final byte[] payload;

        Frame(int code, byte[] payload) {
            this.code = code;
            this.payload = payload;
        }
    }

    /**
     * @param payload at most 255 bytes
     */
    public static byte[] build(int code, byte[] payload) {
        int h = HEADER.length;
        byte[] frame = new byte[h + 4 + payload.length];
        System.arraycopy(HEADER, 0, frame, 0, h);
        frame[h] = (byte) (code >> 8);
        frame[h + 1] = (byte) code;
        frame[h + 2] = (byte) payload.length;
        System.arraycopy(payload, 0, frame, h + 3, payload.length);
        frame[frame.length - 1] = check(frame, h, frame.length - 1);
        return frame;
    }

    /**
     * Reads the first length bytes of data as one frame.
     *
     * @return null for a wrong header, length or check byte
     */
    public static Frame parse(byte[] data, int length) {
        int h = HEADER.length;
        if (length < h + 4) {
            return null;
        }
        for (int i = 0; i < h; i++) {
            if (data[i] != HEADER[i]) {
                return null;
            }
        }
        int size = data[h + 2] & 0xFF;
        if (length != h + 4 + size || data[length - 1] != check(data, h, length - 1)) {
            return null;
        }
        byte[] payload = new byte[size];
        System.arraycopy(data, h + 3, payload, 0, size);
        return new Frame(((data[h] & 0xFF) << 8) | (data[h + 1] & 0xFF), payload);
    }

    private static byte check(byte[] data, int from, int to) {
        byte x = 0;
        for (int i = from; i < to; i++) {
            x ^= data[i];
        }
        return x;
    }

    private static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
        }
        return bytes;
    }
}
