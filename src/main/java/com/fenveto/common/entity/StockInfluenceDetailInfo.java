/*
 * Holds one combination's influence figures together with the security they relate to, as a plain
 * mutable record. Callers fill it through the setters and read it back through the matching
 * getters. No field depends on another, so any field left unset keeps the Java default: 0 for
 * numbers and null for strings.
 */
package com.fenveto.common.entity;

public class StockInfluenceDetailInfo {

    /**
     * 组合id
     */
    private long combId;

    /**
     * 组合影响力
     */
    private double influence;
    /**
     * This is the text form of influence, kept as a separate field. setInfluence does not touch
     * it, so a caller who changes the number must also set this string, or the two will disagree.
     */
    private String influenceStr;

    /**
     * 组合名称
     */
    private String combName;

    /**
     * 收益率名称
     */
    private String combYieldName;

    /**
     * 是否是作者创建的组合 0否 1是
     */
    private int authorFlag;

    /**
     * 覆盖天数
     */
    private int coverDays;

    /**
     * 持仓占比
     */
    private double position;

    /**
     * 是否认证 0否 1是
     */
    private int authFlag;

    private int djgFlag;

    private int dyFlag;

    /**
     * 排名
     */
    private int rank;

    /**
     * 证券代码
     */
    private String secuCode;

    /**
     * 证券简称
     */
    private String secuAbbr;

    private String suffix;

    /**
     * 证券内码
     */
    private int innerCode;

    /**
     * 是否是订阅
     */
    private int subscribeFlag;

    /**
     * 订阅是否公开
     */
    private int isPublic;

    /**
     * 组合排名
     */
    private int combRank;

    public int getAuthFlag() {
        return authFlag;
    }

    public int getAuthorFlag() {
        return authorFlag;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public int getCombRank() {
        return combRank;
    }

    public String getCombYieldName() {
        return combYieldName;
    }

    public int getCoverDays() {
        return coverDays;
    }

    public int getDjgFlag() {
        return djgFlag;
    }

    public int getDyFlag() {
        return dyFlag;
    }

    public double getInfluence() {
        return influence;
    }

    public String getInfluenceStr() {
        return influenceStr;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public double getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public int getSubscribeFlag() {
        return subscribeFlag;
    }

    public String getSuffix() {
        return suffix;
    }

    /**
     * Any int is accepted, and the 0/1 meaning in the field note is not checked here. This flag is
     * a separate field from authorFlag despite the similar name, and each setter writes only its
     * own field.
     */
    public void setAuthFlag(int authFlag) {
        this.authFlag = authFlag;
    }

    public void setAuthorFlag(int authorFlag) {
        this.authorFlag = authorFlag;
    }

    /**
     * combId is a long, so ids beyond int range are kept intact; narrowing it to int in a caller
     * would overflow and give a different id.
     */
    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    /**
     * combRank and rank are independent fields, and setting one leaves the other unchanged.
     */
    public void setCombRank(int combRank) {
        this.combRank = combRank;
    }

    public void setCombYieldName(String combYieldName) {
        this.combYieldName = combYieldName;
    }

    public void setCoverDays(int coverDays) {
        this.coverDays = coverDays;
    }

    public void setDjgFlag(int djgFlag) {
        this.djgFlag = djgFlag;
    }

    public void setDyFlag(int dyFlag) {
        this.dyFlag = dyFlag;
    }

    public void setInfluence(double influence) {
        this.influence = influence;
    }

    public void setInfluenceStr(String influenceStr) {
        this.influenceStr = influenceStr;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    /**
     * Any double is accepted here, including negative values or NaN, since no range is enforced.
     */
    public void setPosition(double position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSubscribeFlag(int subscribeFlag) {
        this.subscribeFlag = subscribeFlag;
    }

    /**
     * suffix is kept apart from secuCode, and nothing in this class combines the two.
     */
    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
