package com.valdelix.baselibrary.utils;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseBooleanArray;
import android.util.SparseIntArray;

/**
 * Plays the short voice prompts from res/raw, one at a time (a new prompt stops the one playing).
 */
public class SoundPoolUtil {
    private static SoundPool sPool;
    /**
     * The application the pool was made for; a new application (as in each Robolectric test)
     * gets a new pool.
     */
    private static Context sApp;
    /**
     * Raw resource id to SoundPool sample id.
     */
    private static final SparseIntArray sSamples = new SparseIntArray();
    private static final SparseBooleanArray sLoaded = new SparseBooleanArray();

    /**
     * Plays a raw sound. Its first call loads the sample and plays it once loading completes;
     * later calls play it at once. Call from the main thread.
     */
    public static void play(Context context, int rawRes) {
        Context app = context.getApplicationContext();
        if (sPool == null || sApp != app) {
            if (sPool != null) {
                sPool.release();
            }
            sSamples.clear();
            sLoaded.clear();
            sApp = app;
            sPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_ASSISTANCE_NAVIGATION_GUIDANCE)
                            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                            .build())
                    .build();
            sPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
                if (status == 0) {
                    sLoaded.put(sampleId, true);
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            });
        }
        int sample = sSamples.get(rawRes);
        if (sample == 0) {
            sSamples.put(rawRes, sPool.load(app, rawRes, 1));
        } else if (sLoaded.get(sample)) {
            sPool.play(sample, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * The pool in use, null before the first play. Under Robolectric a test reaches it through
     * {@code shadowOf(getSoundPool())}: {@code notifyResourceLoaded(rawRes, true)} completes the
     * load, then {@code wasResourcePlayed(rawRes)} tells whether the prompt played.
     */
    public static SoundPool getSoundPool() {
        return sPool;
    }
}
