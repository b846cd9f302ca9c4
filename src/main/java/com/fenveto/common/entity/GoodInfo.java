/*
 * Holds one goods entry: an id, a name, an image URL, a count and a score.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class GoodInfo implements Serializable {
    /**
     * goodsNum defaults to 0 when never set.
     */
    private int goodsNum;
    /**
     * score is a double, so decimal values are not exact. For example, String.valueOf(0.1 + 0.2)
     * gives "0.30000000000000004", so display code must format the score explicitly.
     */
    private double score;
    private String goodsName;
    private String goodsUrl;
    private String id;

    public GoodInfo() {
    }

    public int getGoodsNum() {
        return goodsNum;
    }

    public void setGoodsNum(int goodsNum) {
        this.goodsNum = goodsNum;
    }

    public double getScore() {
        return score;
    }

    public void setScore(double score) {
        this.score = score;
    }

    public String getGoodsName() {
        return goodsName;
    }

    public void setGoodsName(String goodsName) {
        this.goodsName = goodsName;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
