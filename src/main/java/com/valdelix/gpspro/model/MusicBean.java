/*
 * Plain holder for one music picker entry, with getters and setters only. durationMs and its text
 * form are set separately, so the code that fills the bean must keep them matching; for example,
 * 95000 ms should read "01:35". Nothing in the bean ties selected to other entries, so the picker
 * must clear the old choice itself.
 */
package com.valdelix.gpspro.model;

/**
 * One choice of the music picker. The "none" choice has no path and no duration.
 */
public class MusicBean {
    private String name;
    private int backgroundId;
    private boolean selected;
    private String path;
    private long durationMs;
    /**
     * durationMs as "mm:ss".
     */
    private String duration;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getBackgroundId() {
        return backgroundId;
    }

    public void setBackgroundId(int backgroundId) {
        this.backgroundId = backgroundId;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getDurationMs() {
        return durationMs;
    }

    public void setDurationMs(long durationMs) {
        this.durationMs = durationMs;
    }

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }
}
