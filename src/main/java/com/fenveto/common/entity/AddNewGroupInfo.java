/*
 * Holds the data for a new group: cash, name, description, user id, industry selection state, a
 * check flag, and lists of position details and authorization entries. It is Serializable with a
 * fixed serialVersionUID, so it can be written whole, lists included, provided the list elements
 * are serializable too. Accessors are plain and do not tie the three industry fields to each
 * other.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.ArrayList;

public class AddNewGroupInfo implements Serializable {
    /**
     * Fixed so that serialized forms stay readable after compatible changes to the class.
     */
    private static final long serialVersionUID = -4698563001459678919L;
    private double cash;

    private int checkFlag;


    private String combDesc;
    private String combName;
    private long uid;
    /**
     * The three industry fields start at -3, 0 and -2 rather than Java defaults; no setter updates
     * one from another, so callers must keep them consistent.
     */
    private int industrySelectedIndex = -3; //存储选择的行业下标
    private int industrySelect = 0; //转换后的行业大类 0代表未选择，其他正常存储
    private int industryCode = -2;//原始行业
    private boolean bCheckedGroup = false;//是否选择了热点组合
    /**
     * Both lists start empty rather than null, but the setters accept any value, including null.
     */
    private ArrayList<GroupPositionDetailData> positionDetailLst = new ArrayList<>();
    private ArrayList<AuthorizeInfo> authorizeInfoLst = new ArrayList<>();

    public ArrayList<AuthorizeInfo> getAuthorizeInfoLst() {
        return authorizeInfoLst;
    }

    public void setAuthorizeInfoLst(ArrayList<AuthorizeInfo> authorizeInfoLst) {
        this.authorizeInfoLst = authorizeInfoLst;
    }

    public double getCash() {
        return cash;
    }

    public void setCash(double cash) {
        this.cash = cash;
    }

    public int getCheckFlag() {
        return checkFlag;
    }

    public void setCheckFlag(int checkFlag) {
        this.checkFlag = checkFlag;
    }

    public String getCombDesc() {
        return combDesc;
    }

    public void setCombDesc(String combDesc) {
        this.combDesc = combDesc;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public int getIndustrySelect() {
        return industrySelect;
    }

    public void setIndustrySelect(int industrySelect) {
        this.industrySelect = industrySelect;
    }

    public int getIndustrySelectedIndex() {
        return industrySelectedIndex;
    }

    public void setIndustrySelectedIndex(int industrySelectedIndex) {
        this.industrySelectedIndex = industrySelectedIndex;
    }

    /**
     * Returns the stored list itself, so items added through it change this object.
     */
    public ArrayList<GroupPositionDetailData> getPositionDetailLst() {
        return positionDetailLst;
    }

    public void setPositionDetailLst(ArrayList<GroupPositionDetailData> positionDetailLst) {
        this.positionDetailLst = positionDetailLst;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public boolean isbCheckedGroup() {
        return bCheckedGroup;
    }

    public void setbCheckedGroup(boolean bCheckedGroup) {
        this.bCheckedGroup = bCheckedGroup;
    }
}
