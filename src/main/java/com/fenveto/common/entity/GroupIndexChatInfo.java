/*
 * Holds one point of a curve: the market date as text plus three float rates, one for an index and
 * one for each of two combs. The point is filled and read only through plain getters and setters
 * with no checks.
 */
package com.fenveto.common.entity;

/***
 * 曲线具体数据
 */
public class GroupIndexChatInfo {
    private float indexRate;
    private float comb1Rate;
    private float comb2Rate;
    private String marketDate;

    public float getComb1Rate() {
        return comb1Rate;
    }

    public float getComb2Rate() {
        return comb2Rate;
    }

    public float getIndexRate() {
        return indexRate;
    }

    public String getMarketDate() {
        return marketDate;
    }

    public void setComb1Rate(float comb1Rate) {
        this.comb1Rate = comb1Rate;
    }

    public void setComb2Rate(float comb2Rate) {
        this.comb2Rate = comb2Rate;
    }

    public void setIndexRate(float indexRate) {
        this.indexRate = indexRate;
    }

    public void setMarketDate(String marketDate) {
        this.marketDate = marketDate;
    }
}
