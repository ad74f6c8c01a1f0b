package com.valdelix.gpspro.setting;

/**
 * One icon of the settings menu: its drawable and whether it is highlighted.
 */
public class SettingBean {
    private int res;
    private boolean selected;

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
