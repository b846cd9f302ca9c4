/*
 * Holds one playback speed option: its numeric value, the label shown for it, and whether it is
 * selected, with all three changeable after construction.
 */
package com.fenveto.module.calendar.live.classroom.bean;

/**
 * 播放速度选择
 */
public class PlaySpeedInfo {
    private float speed;
    private String speedString;
    private boolean isSelect;

    public PlaySpeedInfo(float speed, String speedString, boolean isSelect) {
        this.speed = speed;
        this.speedString = speedString;
        this.isSelect = isSelect;
    }

    public float getSpeed() {
        return speed;
    }

    public String getSpeedString() {
        return speedString;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only this entry's flag, so callers keeping a list of options must clear the flag on
     * the others themselves.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    public void setSpeedString(String speedString) {
        this.speedString = speedString;
    }
}
