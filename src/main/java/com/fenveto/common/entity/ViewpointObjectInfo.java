/*
 * Describes one object a viewpoint can link to; PAGE_TYPE_STOCK and PAGE_TYPE_INDUSTRY give the
 * int values of its two kinds. Two static helpers join a list of these objects into one string
 * separated by 、. getIndustriesDesc joins the secuName values and getIndustriesTags joins the code
 * values, and each drops the trailing separator.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class ViewpointObjectInfo implements Serializable {
    private static final long serialVersionUID = -8890131820955223685L;
    public static final int PAGE_TYPE_STOCK = 1;
    public static final int PAGE_TYPE_INDUSTRY = 2;

    private int code;                    //内码
    private String secuCode;            //内码名称
    private String secuName;    //证券简称
    private int type;                    //型式--1-证券，2-行业
    private int industryIndex;            //行业所属分类
    private int selected;                //是否选中
    private int stockDM;                //股票编码
    private int banFlag;                //是否处于停牌状态


    /**
     * Appends each secuName followed by 、, then removes the last character: for example, names A
     * and B give "A、B". A null list throws NullPointerException, an empty list returns an empty
     * string, and a null secuName is appended as the text null.
     */
    public static String getIndustriesDesc(ArrayList<ViewpointObjectInfo> industryArray) {
        int size = industryArray.size();
        String industrys = "";
        for (int i = 0; i < size; i++) {
            industrys += industryArray.get(i).secuName + "、";
        }
        // The trim check skips the removal when nothing was appended. Every entry adds 、, which
        // trim does not strip, so any non-empty list passes the check.
        if (industrys.trim().length() > 0) {
            industrys = industrys.substring(0, industrys.length() - 1);
        }
        return industrys;
    }

    /**
     * Joins in the same way as getIndustriesDesc but uses the int code: for example, codes 12 and
     * 34 give "12、34". A null list throws NullPointerException.
     */
    public static String getIndustriesTags(ArrayList<ViewpointObjectInfo> industryArray) {
        int size = industryArray.size();
        String industrys = "";
        for (int i = 0; i < size; i++) {
            industrys += industryArray.get(i).code + "、";
        }
        if (industrys.trim().length() > 0) {
            industrys = industrys.substring(0, industrys.length() - 1);
        }
        return industrys;
    }

    public int getBanFlag() {
        return this.banFlag;
    }

    public int getCode() {
        return this.code;
    }

    public int getIndustryIndex() {
        return this.industryIndex;
    }

    public String getSecuCode() {
        return this.secuCode;
    }

    public String getSecuName() {
        return this.secuName;
    }

    public int getSelected() {
        return this.selected;
    }

    public int getStockDM() {
        return this.stockDM;
    }

    public int getType() {
        return this.type;
    }

    public void setBanFlag(int banFlag) {
        this.banFlag = banFlag;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setIndustryIndex(int industryIndex) {
        this.industryIndex = industryIndex;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSecuName(String secuName) {
        this.secuName = secuName;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public void setStockDM(int stockDM) {
        this.stockDM = stockDM;
    }

    public void setType(int type) {
        this.type = type;
    }


}
