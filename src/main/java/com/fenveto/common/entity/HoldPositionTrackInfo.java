/*
 * Mutable holder for seven-day buy and sell counts and positions, a list of GroupOrderInfo entries
 * and a fold flag. Most accessors just store and return fields. isCanFold is instead derived from
 * the size of the order list each time it is called.
 */
package com.fenveto.common.entity;

import java.util.List;

public class HoldPositionTrackInfo {
    private String secuCode;
    private int innerCode;
    private String secuAbbr;
    private int buyCountLast7Day;
    private float buyPositionLast7Day;
    private int sellCountLast7Day;
    private float sellPositionLast7Day;
    /**
     * combOrder is held by reference and is null until set. isCanFold reads it on every call, so
     * adding to the stored list changes that answer without any setter call.
     */
    private List<GroupOrderInfo> combOrder;
    private int holdCombCount;

    private boolean isFold;     //是否折叠
    private boolean canFold;    //是否可以折叠

    public int getBuyCountLast7Day() {
        return buyCountLast7Day;
    }

    public float getBuyPositionLast7Day() {
        return buyPositionLast7Day;
    }

    public List<GroupOrderInfo> getCombOrder() {
        return combOrder;
    }

    public int getHoldCombCount() {
        return holdCombCount;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public int getSellCountLast7Day() {
        return sellCountLast7Day;
    }

    public float getSellPositionLast7Day() {
        return sellPositionLast7Day;
    }

    /**
     * Computed on every call from combOrder rather than stored. A null list gives false, and so
     * does a list of 0 to 3 entries: for example, 3 orders give false and 4 give true.
     */
    public boolean isCanFold() {
        return combOrder != null && combOrder.size() > 3;
    }

    public boolean isFold() {
        return isFold;
    }

    public void setBuyCountLast7Day(int buyCountLast7Day) {
        this.buyCountLast7Day = buyCountLast7Day;
    }

    public void setBuyPositionLast7Day(float buyPositionLast7Day) {
        this.buyPositionLast7Day = buyPositionLast7Day;
    }

    public void setCanFold(boolean canFold) {
        this.canFold = canFold;
    }

    public void setCombOrder(List<GroupOrderInfo> combOrder) {
        this.combOrder = combOrder;
    }

    /**
     * Sets the field that isFold returns. This flag is independent of isCanFold, so an entry can
     * be marked folded even when it has 3 or fewer orders.
     */
    public void setFold(boolean fold) {
        isFold = fold;
    }

    public void setHoldCombCount(int holdCombCount) {
        this.holdCombCount = holdCombCount;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSellCountLast7Day(int sellCountLast7Day) {
        this.sellCountLast7Day = sellCountLast7Day;
    }

    public void setSellPositionLast7Day(float sellPositionLast7Day) {
        this.sellPositionLast7Day = sellPositionLast7Day;
    }
}
