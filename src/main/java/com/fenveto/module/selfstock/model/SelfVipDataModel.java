/*
 * Holds twenty int values for one record: ten under the amountRank prefix and ten under the
 * simuRank prefix, each split into Indus and Market variants. Each field is reached only through
 * its own getter and setter pair, which read or write it directly. There is no check, no
 * conversion and no state shared between fields. Nothing fixes the order of calls. A fresh
 * instance reports 0 for every field until its setter runs, so a reader cannot tell an unset value
 * from a stored zero.
 */
package com.fenveto.module.selfstock.model;

/**
 * Has only the implicit no-argument constructor, so an instance starts empty and is filled one
 * field at a time through the setters.
 */
public class SelfVipDataModel {

    /**
     * Indus fields pair by name with Market fields for All, Pos and Trend, and with the unprefixed
     * value fields as IndusMarketValue with MarketValue and IndusTotalMarketValue with
     * TotalMarketValue.
     */
    private int amountRankIndusAll;
    private int amountRankIndusMarketValue;
    /**
     * Pos and All are separate ints that nothing here compares, so a Pos larger than its All, or a
     * negative one, is stored exactly as given.
     */
    private int amountRankIndusPos;
    /**
     * The value fields are int, holding whole numbers from -2147483648 to 2147483647 with no
     * fraction; a caller with 1234.56 must cast before calling the setter, and (int) 1234.56
     * stores 1234.
     */
    private int amountRankIndusTotalMarketValue;
    /**
     * Trend is a plain int rather than an enum, so the setter accepts any int and this class
     * defines no meaning for particular values.
     */
    private int amountRankIndusTrend;
    private int amountRankMarketAll;
    private int amountRankMarketPos;
    private int amountRankMarketTrend;
    private int amountRankMarketValue;
    private int amountRankTotalMarketValue;
    /**
     * The simuRank group uses Count and TotalCount where the amountRank group uses MarketValue and
     * TotalMarketValue, and otherwise keeps the same All, Pos and Trend layout for Indus and
     * Market.
     */
    private int simuRankIndusAll;
    private int simuRankIndusCount;
    private int simuRankIndusPos;
    private int simuRankIndusTotalCount;
    private int simuRankIndusTrend;
    private int simuRankMarketAll;
    private int simuRankMarketCount;
    private int simuRankMarketPos;
    private int simuRankMarketTotalCount;
    private int simuRankMarketTrend;

    /**
     * Getters return the primitive value, so changing the returned int afterwards never alters the
     * model.
     */
    public int getAmountRankIndusAll() {
        return amountRankIndusAll;
    }

    public int getAmountRankIndusMarketValue() {
        return amountRankIndusMarketValue;
    }

    public int getAmountRankIndusPos() {
        return amountRankIndusPos;
    }

    public int getAmountRankIndusTotalMarketValue() {
        return amountRankIndusTotalMarketValue;
    }

    public int getAmountRankIndusTrend() {
        return amountRankIndusTrend;
    }

    public int getAmountRankMarketAll() {
        return amountRankMarketAll;
    }

    public int getAmountRankMarketPos() {
        return amountRankMarketPos;
    }

    public int getAmountRankMarketTrend() {
        return amountRankMarketTrend;
    }

    public int getAmountRankMarketValue() {
        return amountRankMarketValue;
    }

    public int getAmountRankTotalMarketValue() {
        return amountRankTotalMarketValue;
    }

    public int getSimuRankIndusAll() {
        return simuRankIndusAll;
    }

    public int getSimuRankIndusCount() {
        return simuRankIndusCount;
    }

    public int getSimuRankIndusPos() {
        return simuRankIndusPos;
    }

    public int getSimuRankIndusTotalCount() {
        return simuRankIndusTotalCount;
    }

    public int getSimuRankIndusTrend() {
        return simuRankIndusTrend;
    }

    public int getSimuRankMarketAll() {
        return simuRankMarketAll;
    }

    public int getSimuRankMarketCount() {
        return simuRankMarketCount;
    }

    public int getSimuRankMarketPos() {
        return simuRankMarketPos;
    }

    public int getSimuRankMarketTotalCount() {
        return simuRankMarketTotalCount;
    }

    public int getSimuRankMarketTrend() {
        return simuRankMarketTrend;
    }

    /**
     * Each setter overwrites the previous value unconditionally; for example,
     * setAmountRankIndusAll(50) followed by setAmountRankIndusAll(48) leaves the getter returning
     * 48.
     */
    public void setAmountRankIndusAll(int amountRankIndusAll) {
        this.amountRankIndusAll = amountRankIndusAll;
    }

    public void setAmountRankIndusMarketValue(int amountRankIndusMarketValue) {
        this.amountRankIndusMarketValue = amountRankIndusMarketValue;
    }

    public void setAmountRankIndusPos(int amountRankIndusPos) {
        this.amountRankIndusPos = amountRankIndusPos;
    }

    public void setAmountRankIndusTotalMarketValue(int amountRankIndusTotalMarketValue) {
        this.amountRankIndusTotalMarketValue = amountRankIndusTotalMarketValue;
    }

    public void setAmountRankIndusTrend(int amountRankIndusTrend) {
        this.amountRankIndusTrend = amountRankIndusTrend;
    }

    public void setAmountRankMarketAll(int amountRankMarketAll) {
        this.amountRankMarketAll = amountRankMarketAll;
    }

    public void setAmountRankMarketPos(int amountRankMarketPos) {
        this.amountRankMarketPos = amountRankMarketPos;
    }

    public void setAmountRankMarketTrend(int amountRankMarketTrend) {
        this.amountRankMarketTrend = amountRankMarketTrend;
    }

    public void setAmountRankMarketValue(int amountRankMarketValue) {
        this.amountRankMarketValue = amountRankMarketValue;
    }

    public void setAmountRankTotalMarketValue(int amountRankTotalMarketValue) {
        this.amountRankTotalMarketValue = amountRankTotalMarketValue;
    }

    public void setSimuRankIndusAll(int simuRankIndusAll) {
        this.simuRankIndusAll = simuRankIndusAll;
    }

    public void setSimuRankIndusCount(int simuRankIndusCount) {
        this.simuRankIndusCount = simuRankIndusCount;
    }

    public void setSimuRankIndusPos(int simuRankIndusPos) {
        this.simuRankIndusPos = simuRankIndusPos;
    }

    public void setSimuRankIndusTotalCount(int simuRankIndusTotalCount) {
        this.simuRankIndusTotalCount = simuRankIndusTotalCount;
    }

    public void setSimuRankIndusTrend(int simuRankIndusTrend) {
        this.simuRankIndusTrend = simuRankIndusTrend;
    }

    public void setSimuRankMarketAll(int simuRankMarketAll) {
        this.simuRankMarketAll = simuRankMarketAll;
    }

    public void setSimuRankMarketCount(int simuRankMarketCount) {
        this.simuRankMarketCount = simuRankMarketCount;
    }

    public void setSimuRankMarketPos(int simuRankMarketPos) {
        this.simuRankMarketPos = simuRankMarketPos;
    }

    /**
     * Count and TotalCount are set independently, and nothing keeps a Count at or below its
     * TotalCount.
     */
    public void setSimuRankMarketTotalCount(int simuRankMarketTotalCount) {
        this.simuRankMarketTotalCount = simuRankMarketTotalCount;
    }

    public void setSimuRankMarketTrend(int simuRankMarketTrend) {
        this.simuRankMarketTrend = simuRankMarketTrend;
    }
}
