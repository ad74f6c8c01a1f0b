package com.valdelix.baselibrary.listeners;

public interface OnPhotographListener {

    /**
     * Called on the main thread once the photo file is written.
     */
    void onSuccess();
}
