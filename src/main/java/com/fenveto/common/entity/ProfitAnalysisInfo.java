/*
 * Serializable public-field record of one security's row in a profit analysis.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

public class ProfitAnalysisInfo implements Serializable {
    /**
     * The fixed serialVersionUID keeps serialized forms readable after compatible class changes.
     */
    private static final long serialVersionUID = -5171985975242856634L;
    public int tradingFlag;
    public int innerCode;             //内部编码
    public String secuCode;             //证券代码
    public String secuAbbr;             //证券名称
    public String ljgx;                 //累计贡献
    public int cgts;                    //操作天数
    public int secuClass;
    public float pjcw;                  //平均仓位
    public int ljmm = 0;            //累计买卖
    public boolean isShowAllInfo = false;
}
