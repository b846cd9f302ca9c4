/*
 * Public-field holder for one holding row. The numeric fields start at -1, and any of them still
 * at -1 has not been filled.
 */
package com.fenveto.common.entity;

public class AssetAllocationDetailInfo {
    public float mHoldPercent = -1f;
    public double mHoldCount = -1;
    public double mHoldMarketValue = -1;
    public double mHoldCost = -1;
    public double mHoldAveragePrice = -1;

    public double mProfitAndLoss = -1;
    public float mProfitAndLossPercent = -1f;
    public double mAccfitAndLoss = -1;
    public float mAccfitAndLossPercent = -1f;
    public String mStockCode;
    public String mStockName;
    /**
     * Defaults to 2 and unit to the empty string, so both are usable before assignment.
     */
    public int mXs = 2;
    public String unit = "";
    public int floatContributeRateType;
}
