/*
 * Holds one market area entry: an inner code, a short name, the index change rate and a list of
 * UpTopTwoGroupInfo entries. The list is stored and returned by reference, so edits made through
 * either side show in both, and it reads null until set.
 */
package com.fenveto.common.entity;

import java.util.List;

public class GroupMarketAreaInfo {
    private int innerCode;
    // 名称
    private String secuAbbr;
    // 指数涨跌幅
    private float indexRate;
    // 组合
    private List<UpTopTwoGroupInfo> combVOList;

    public List<UpTopTwoGroupInfo> getCombVOList() {
        return combVOList;
    }

    public float getIndexRate() {
        return indexRate;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setCombVOList(List<UpTopTwoGroupInfo> combVOList) {
        this.combVOList = combVOList;
    }

    public void setIndexRate(float indexRate) {
        this.indexRate = indexRate;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
}
