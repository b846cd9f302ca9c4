/*
 * Represents one score entry: how many points, a text note and when they were earned, kept as
 * text.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class ScoreDetailInfo implements Serializable {
    private String earnTime;
    /**
     * An int with no sign check, so a negative value, such as a deduction, is stored as is.
     */
    private int score;
    private String info;

    public ScoreDetailInfo() {
    }

    public String getEarnTime() {
        return earnTime;
    }

    public void setEarnTime(String earnTime) {
        this.earnTime = earnTime;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public String getInfo() {
        return info;
    }

    public void setInfo(String info) {
        this.info = info;
    }
}
