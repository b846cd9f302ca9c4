/*
 * Holds one rank-trend point as a Serializable bean with plain accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class RankTrendInfo implements Serializable {
    /**
     * Keeping this constant unchanged lets older serialized instances still load after compatible
     * field changes.
     */
    private static final long serialVersionUID = -827833944445668395L;
    private int rank;
    private String date;
    private int tatal;
    /**
     * ratio is a float while value is a double; 0.123456789 stored as ratio reads back as about
     * 0.12345679.
     */
    private float ratio;
    private double value;

    public String getDate() {
        return date;
    }

    public int getRank() {
        return rank;
    }

    public float getRatio() {
        return ratio;
    }

    public int getTatal() {
        return tatal;
    }

    public double getValue() {
        return value;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
    }

    public void setTatal(int tatal) {
        this.tatal = tatal;
    }

    public void setValue(double value) {
        this.value = value;
    }
}
