/*
 * Mutable bean for one security in a local group position summary. It holds codes and names,
 * position figures at the start and end (plain and settled), and buy, sell, market and unsettled
 * values. It also holds rates, an industry code and name, and an inner code. All accessors read or
 * write a single field; nothing is computed, and unset values read as 0 or null.
 */
package com.fenveto.module.simulationcomb.data;

/**
 * 本地组合仓位详情汇总
 */
public class LocalGroupPositionDetailModel {
    /**
     * secuCode and suffix are stored separately, and nothing here joins them.
     */
    private String secuCode;
    private String secuAbbr;
    private String chiSpelling;
    private String suffix;
    private double marketValue;
    /**
     * stopState is a raw int, and this class defines no named values for it.
     */
    private int stopState;
    /**
     * combPositionRate is a double, whereas positionRate below is a float, so the two lose
     * precision differently.
     */
    private double combPositionRate;
    /**
     * The start and end positions and their settled counterparts are four independent fields;
     * nothing enforces any relation between them.
     */
    private double endPosition;
    private double settleEndPosition;
    private float positionRate;
    private double volume;//参考数量
    private double noSettleValue;//未结算价值
    private double amount;//今日成交
    private double startPosition;
    private double settleStartPosition;
    private double buyValue;//买入价值
    private double sellValue;//卖出价值
    /**
     * totalMarketValue and marketValue are set separately; neither is computed from the other
     * here.
     */
    private double totalMarketValue;//持仓总市值
    private double optimizeRate;//委托优化
    /**
     * innerCode has the same name and int type as OptimizeAfterModel.innerCode.
     */
    private int innerCode;
    /**
     * minBuyValue is only stored; nothing here compares buyValue against it.
     */
    private double minBuyValue;
    /**
     * industryCode and industryName are set independently, and nothing keeps them in step.
     */
    private int industryCode;
    private String industryName;//行业名称

    /**
     * Each getter returns the field as stored, so it returns 0, 0.0 or null until the matching
     * setter has been called.
     */
    public double getAmount() {
        return amount;
    }

    public double getBuyValue() {
        return buyValue;
    }

    public String getChiSpelling() {
        return chiSpelling;
    }

    public double getCombPositionRate() {
        return combPositionRate;
    }

    public double getEndPosition() {
        return endPosition;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public double getMarketValue() {
        return marketValue;
    }

    public double getMinBuyValue() {
        return minBuyValue;
    }

    public double getNoSettleValue() {
        return noSettleValue;
    }

    public double getOptimizeRate() {
        return optimizeRate;
    }

    public float getPositionRate() {
        return positionRate;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public double getSellValue() {
        return sellValue;
    }

    public double getSettleEndPosition() {
        return settleEndPosition;
    }

    public double getSettleStartPosition() {
        return settleStartPosition;
    }

    public double getStartPosition() {
        return startPosition;
    }

    public int getStopState() {
        return stopState;
    }

    public String getSuffix() {
        return suffix;
    }

    public double getTotalMarketValue() {
        return totalMarketValue;
    }

    public double getVolume() {
        return volume;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public void setBuyValue(double buyValue) {
        this.buyValue = buyValue;
    }

    public void setChiSpelling(String chiSpelling) {
        this.chiSpelling = chiSpelling;
    }

    public void setCombPositionRate(double combPositionRate) {
        this.combPositionRate = combPositionRate;
    }

    public void setEndPosition(double endPosition) {
        this.endPosition = endPosition;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setMarketValue(double marketValue) {
        this.marketValue = marketValue;
    }

    public void setMinBuyValue(double minBuyValue) {
        this.minBuyValue = minBuyValue;
    }

    public void setNoSettleValue(double noSettleValue) {
        this.noSettleValue = noSettleValue;
    }

    public void setOptimizeRate(double optimizeRate) {
        this.optimizeRate = optimizeRate;
    }

    public void setPositionRate(float positionRate) {
        this.positionRate = positionRate;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSellValue(double sellValue) {
        this.sellValue = sellValue;
    }

    public void setSettleEndPosition(double settleEndPosition) {
        this.settleEndPosition = settleEndPosition;
    }

    public void setSettleStartPosition(double settleStartPosition) {
        this.settleStartPosition = settleStartPosition;
    }

    public void setStartPosition(double startPosition) {
        this.startPosition = startPosition;
    }

    public void setStopState(int stopState) {
        this.stopState = stopState;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setTotalMarketValue(double totalMarketValue) {
        this.totalMarketValue = totalMarketValue;
    }

    public void setVolume(double volume) {
        this.volume = volume;
    }
}
