/*
 * Carries portfolio and index chart values for a two-line display as public fields with no
 * accessors; unset ints read 0 and unset Strings read null.
 */
package com.fenveto.common.entity;

public class StockGroupTwoLineData {
    public String marketName;
    public String stockName;
    //	组合id
    public int mSGCombID;
    //	上涨数量
    public int mUpNum;
    //	下跌数量
    public int mDownNum;

    //	组合专用日期
    public String mSGMarketDate;
    //组合净值
    public int mSGPiont;
    //沪深300净值
    public int mHS300Point;
    //沪深300指数名称
    public String hs300Name;
    //仓位变化
    public int mSGPositionRate;
    //美赞（累计）益率
    public int mStockIncomeRate;
    //美享累计年化收益率
    public int mOptimizedExcessRate;
    //美赞年化超额收益率
    public int mSafeAccumulatedYieldRate;


}
