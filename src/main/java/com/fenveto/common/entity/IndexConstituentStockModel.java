/*
 * Describes one constituent stock of an eighth-level industry index: its name, inner code, code
 * and exchange, two weights, change and entry dates, and a nested record of the most recent top-10
 * portfolio trade into the industry. It extends JsonBean and adds only fields with getters and
 * setters, with no logic.
 */
package com.fenveto.common.entity;

import com.fenveto.module.calendar.live.classroom.bean.JsonBean;

/**
 * 添加八级行业指数的成分股
 */


public class IndexConstituentStockModel extends JsonBean {
    private String secuAbbr;           // :	是	string	股票名称
    private int innerCode;             // : 是	int	内部code
    /**
     * Dates are held as strings, so sorting or comparing them depends on their text format.
     */
    private String changeDate;         // :	是	string	变动日期
    /**
     * Two separate weights are kept; swWeight is not derived from weight, nor weight from
     * swWeight.
     */
    private float swWeight;            // : 是	float	申万权重
    private float weight;              // : 是	float	权重
    private String suffix;             // : 是	string	交易所
    private String secuCode;           // : 是	string	code值
    private String inDate;             // : 是	string	进入时间
    /**
     * Null until set; callers should check it before reading from it.
     */
    private UpTopTwoGroupInfo recentInOrder;     // : 是	最近进
    // 入该行业前10的组合交易时间

    public String getChangeDate() {
        return changeDate;
    }

    public String getInDate() {
        return inDate;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public UpTopTwoGroupInfo getRecentInOrder() {
        return recentInOrder;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public String getSuffix() {
        return suffix;
    }

    public float getSwWeight() {
        return swWeight;
    }

    public float getWeight() {
        return weight;
    }

    public void setChangeDate(String changeDate) {
        this.changeDate = changeDate;
    }

    public void setInDate(String inDate) {
        this.inDate = inDate;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setRecentInOrder(UpTopTwoGroupInfo recentInOrder) {
        this.recentInOrder = recentInOrder;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public void setSwWeight(float swWeight) {
        this.swWeight = swWeight;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
