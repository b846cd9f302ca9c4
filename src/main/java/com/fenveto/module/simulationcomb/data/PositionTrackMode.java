/*
 * Carries trade tracking figures for one security: buy and sell counts, the average position on
 * each side, and its codes, abbreviation and suffix. Each accessor copies one field directly, so
 * nothing ties the averages to the counts. For example, a buyCount of 0 can sit beside a non-zero
 * avgBuyPosition.
 */
package com.fenveto.module.simulationcomb.data;

/**
 * Unlike PositionLogicModel, this class implements neither Serializable nor Parcelable, so it
 * cannot be passed through those mechanisms without changes.
 */
public class PositionTrackMode {
    private int innerCode;
    private int buyCount;
    private int sellCount;
    /**
     * The averages are doubles and the counts are ints. No division happens here, so a count of
     * zero never causes an error in this class.
     */
    private double avgBuyPosition;
    private double avgSellPosition;
    private String secuAbbr;
    private String secuCode;
    private String suffix;

    public double getAvgBuyPosition() {
        return avgBuyPosition;
    }

    public double getAvgSellPosition() {
        return avgSellPosition;
    }

    public int getBuyCount() {
        return buyCount;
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

    public int getSellCount() {
        return sellCount;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setAvgBuyPosition(double avgBuyPosition) {
        this.avgBuyPosition = avgBuyPosition;
    }

    public void setAvgSellPosition(double avgSellPosition) {
        this.avgSellPosition = avgSellPosition;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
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

    public void setSellCount(int sellCount) {
        this.sellCount = sellCount;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
