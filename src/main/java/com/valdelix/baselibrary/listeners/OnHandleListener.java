package com.valdelix.baselibrary.listeners;

/**
 * Result of a photo saved by Sync4kUtils, reported on the main thread.
 */
public interface OnHandleListener {

    void onSuccess(String path);

    void onFailure(Exception e);
}
