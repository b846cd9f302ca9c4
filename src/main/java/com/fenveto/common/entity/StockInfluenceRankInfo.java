/*
 * Carries one ranked entry of an influence list: a user's identity and display details, influence
 * figures, and one viewpoint with its activity and group labels. It is a plain mutable holder in
 * which the setters store exactly what they are given and the getters return it. There is no
 * validation, so unset numbers read as 0 and unset references read as null.
 */
package com.fenveto.common.entity;

import java.util.List;

public class StockInfluenceRankInfo {

    /**
     * position is a String here, unlike the double position in StockInfluenceDetailInfo, so a
     * value cannot move between the two classes without conversion.
     */
    private String position;

    /**
     * 排名
     */
    private int rank;

    /**
     * uid is a long, like pointId, so both can hold ids beyond int range.
     */
    private long uid;
    private String userName;
    private int vuserFlag;
    private String headUrl;
    private String pendantUrl;
    private String companyAbbr;

    /**
     * 影响力
     */
    private int influence;
    private int celebrityLevel;

    /**
     * 掌门号的等级
     */
    private int stockPickLevel;

    /**
     * 掌门号的证券代码
     */
    private int stockPickCode;

    /**
     * 观点activity信息
     */
    private CustomMeetInfo activity;

    /**
     * 观点创建时间
     */
    private String createTime;

    /**
     * 观点内容
     */
    private String content;
    /**
     * This is stored independently of createTime and content, and nothing here checks that the
     * three describe the same viewpoint.
     */
    private long pointId;

    /**
     * 群
     */
    private List<GroupLabelInfo> labels;

    public CustomMeetInfo getActivity() {
        return activity;
    }

    public int getCelebrityLevel() {
        return celebrityLevel;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public int getInfluence() {
        return influence;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public long getPointId() {
        return pointId;
    }

    public String getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    public int getStockPickCode() {
        return stockPickCode;
    }

    public int getStockPickLevel() {
        return stockPickLevel;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    /**
     * activity is stored by reference, so getActivity returns the same object, and a caller's
     * later changes to that object show through it.
     */
    public void setActivity(CustomMeetInfo activity) {
        this.activity = activity;
    }

    public void setCelebrityLevel(int celebrityLevel) {
        this.celebrityLevel = celebrityLevel;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * createTime is kept as an unparsed string with no format check. Sorting by it therefore works
     * only if callers supply a consistently ordered format.
     */
    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    /**
     * influence is an int here, while StockInfluenceDetailInfo keeps a double. Passing a
     * fractional value needs an explicit cast, and that cast drops the fraction; for example, 12.7
     * becomes 12.
     */
    public void setInfluence(int influence) {
        this.influence = influence;
    }

    /**
     * The list reference is kept as passed, not copied. Later changes to the caller's list show
     * through getLabels, and a null argument stays null.
     */
    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPointId(long pointId) {
        this.pointId = pointId;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    /**
     * stockPickCode is an int, so it cannot keep leading zeros, unlike the String secuCode in
     * StockInfluenceDetailInfo.
     */
    public void setStockPickCode(int stockPickCode) {
        this.stockPickCode = stockPickCode;
    }

    public void setStockPickLevel(int stockPickLevel) {
        this.stockPickLevel = stockPickLevel;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }
}
