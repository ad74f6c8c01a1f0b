package com.valdelix.baselibrary.model;

/**
 * How YUV2JPEG saves a photo: DEFAULT writes it itself, SYNC_4K hands it to Sync4kUtils.
 */
public enum PhotographHandle {
    DEFAULT,
    SYNC_4K
}
