/*
 * Describes one stock among a portfolio's main changes: codes, Chinese short spelling, name
 * abbreviation, industry, security class, trading suspension and exchange suffix, plus a selection
 * flag. It is Serializable and carries data only, through getters and setters with no checks.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 组合主要变化股票
 */

public class ImportantStockInfo implements Serializable {
    /**
     * Fixed version id that keeps serialized instances readable; changing it rejects previously
     * stored objects.
     */
    private static final long serialVersionUID = 5934260432090829866L;
    private String codeByAgent;  //	是	string
    private String chiSpelling; //	是	string	股票中文简拼
    private int industryCode;    //	是	股票行业标识
    private int innerCode;       //	是	股票内部code
    private String secuAbbr;    //	是	string	股票名简称
    /**
     * 0 and 1 are the documented values; any other int is stored as given.
     */
    private int secuClass;       // 是	int	股票类型(0：结构化 1：交易所)
    private String secuCode;    //	是	string	Code
    /**
     * Only 0 is documented, meaning not suspended.
     */
    private int stop;            //	是	int	是否停牌， 0未停牌
    private String suffix;     //	是	string	交易所
    /**
     * Starts true, so a stock counts as selected until setSelected(false) is called; the accessors
     * are named getSelected and setSelected, not isSelected.
     */
    private boolean isSelected = true; //是否被选中

    public String getChiSpelling() {
        return chiSpelling;
    }

    public String getCodeByAgent() {
        return codeByAgent;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public int getSecuClass() {
        return secuClass;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public boolean getSelected() {
        return isSelected;
    }

    public int getStop() {
        return stop;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setChiSpelling(String chiSpelling) {
        this.chiSpelling = chiSpelling;
    }

    public void setCodeByAgent(String codeByAgent) {
        this.codeByAgent = codeByAgent;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuClass(int secuClass) {
        this.secuClass = secuClass;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public void setStop(int stop) {
        this.stop = stop;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
