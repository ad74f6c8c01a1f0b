package com.valdelix.baselibrary.model;

/**
 * Photo save size. YUV2JPEG maps each value to its width x height.
 */
public enum MediaPixel {
    P_720,
    P_1080,
    P_2K,
    P_4K,
    P_4K_4096,
    P_4K_4096_2160,
    P_4K_5184_3040
}
