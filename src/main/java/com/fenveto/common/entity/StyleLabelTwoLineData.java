package com.fenveto.common.entity;

/**
 * 现用作先声标签右边数据
 */
public class StyleLabelTwoLineData {
    public String mSGMarketDate;//日期
    /**
     * The yield rates are int fields, so they hold whole numbers only.
     */
    public int mStockPickingYield;  //选股收益率
    public String stockPickingName; //选股基准名
    public int mExessYieldRate;     //超额收益率
    public String combExessYieldName;   //超额收益率基准名

}
