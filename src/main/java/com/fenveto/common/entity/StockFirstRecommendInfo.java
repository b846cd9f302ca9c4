/*
 * Holds one recommendation entry as a plain bean whose private fields each have a getter and
 * setter that store and return values unchanged. It implements neither Serializable nor
 * Parcelable, unlike the neighbouring entities, so it cannot be put into an Intent extra or Bundle
 * as it stands. dataType tells which kind of entry it is, and the remaining fields are filled
 * according to that kind.
 */
package com.fenveto.common.entity;

/**
 * 热点资讯-->["我的推荐"（首行展示数据）] 的数据类型
 */
public class StockFirstRecommendInfo {

    /**
     * uid, activityId and combId are longs, so ids past the int range fit; each reads 0 until set.
     */
    private long uid;
    private String headUrl;
    private long activityId;
    private long combId;
    /**
     * Plain int flag defaulting to 0; the setter accepts any value.
     */
    private int vuserFlag;
    private String pendantUrl;   //挂件地址
    private String title;        // 组合名字
    private String secuAbbr;
    private String userName;     // 昵称
    private String companyAbbr;      // 公司名称
    private String suffix;           // 话题
    /**
     * Kept as text, so no number is parsed or checked here.
     */
    private String orderVolumeDesc;
    private String position;           // 仓位
    /**
     * Numeric counterparts of the String position field; nothing here keeps the three consistent,
     * and both floats read 0.0 until set.
     */
    private float startPosition;       // 代表动画的起始仓位
    private float endPosition;         // 代表动画的最终仓位
    /**
     * A String, so no date format is enforced or parsed here.
     */
    private String date;
    /**
     * orderFlag and followFlag are plain ints defaulting to 0; their setters accept any value.
     */
    private int orderFlag;                // 跟单标志
    /**
     * Stored as given; nothing here rejects values outside the listed ones, such as 3 or 4.
     */
    private int dataType;                 // 0代表仓位， 1代表话题， 2代表今日 5代表内容（精灵组合点赞）
    private int followFlag;
    /**
     * secuCode and innerCode are both Strings here, while StockClientInfo keeps innerCode as an
     * int, so copying between them needs a conversion.
     */
    private String secuCode;
    private String innerCode;

    public String getSecuCode() {
        return secuCode;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public String getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(String innerCode) {
        this.innerCode = innerCode;
    }

    public int getDataType() {
        return dataType;
    }

    public void setDataType(int dataType) {
        this.dataType = dataType;
    }


    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getActivityId() {
        return activityId;
    }

    public void setActivityId(long activityId) {
        this.activityId = activityId;
    }

    public long getCombId() {
        return combId;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public String getSuffix() {
        return suffix;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOrderVolumeDesc() {
        return orderVolumeDesc;
    }

    public void setOrderVolumeDesc(String orderVolumeDesc) {
        this.orderVolumeDesc = orderVolumeDesc;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public float getStartPosition() {
        return startPosition;
    }

    public void setStartPosition(float startPosition) {
        this.startPosition = startPosition;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public void setEndPosition(float endPosition) {
        this.endPosition = endPosition;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

}
