/*
 * Holds one item of a return ranking list: portfolio id, name and yield rate, author and company
 * details, positions, labels, order and audio information, and flags for editing, ownership,
 * visibility and expansion. The combListTrendVos field holds further IncomeRankInfo items, so an
 * item can nest child items of the same type to any depth. The class holds data only: getters and
 * setters pass values through without checks, and it is not Serializable.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * @note: 收益排行列表item数据对象
 */

public class IncomeRankInfo {
    private int lastClearanceDay;
    private String companyAbbr;
    private String pendantUrl;//	组合挂件
    private String authorName;//	作者名称
    private String combName;// 组合名称
    /**
     * Kept as an int flag rather than a boolean; its accessors are getIsEdit and setIsEdit.
     */
    private int isEdit;// 是否可编辑
    /**
     * Starts false until setHasExpand(true) is called.
     */
    private boolean hasExpand;//是否有展开或者收起
    /**
     * The documented values are 0, 1 and 2; other ints are stored unchanged.
     */
    private int identityType; // int 0:普通用户 1:侧川后台配置 2:管理员
    private int stockPickCode;
    private long combId; //	组合Id
    /**
     * Returned exactly as stored; no conversion to a percentage happens here.
     */
    private float yieldRate;    //	收益率
    /**
     * Self-typed list, so each child is a full IncomeRankInfo, and code that walks it must stop at
     * null or empty lists. The accessors are getCombListTrendVoList and setCombListTrendVoList,
     * which do not match this field's name.
     */
    private List<IncomeRankInfo> combListTrendVos;
    private boolean authFlag;
    private long managerId;
    /**
     * startPosition, endPosition and position are independent floats; none is computed from the
     * others here.
     */
    private float startPosition;  //仓位升起
    private int innerCode;
    private float position; //	仓位
    /**
     * Per its comment, 0 means not the caller's own portfolio and 1 means it is.
     */
    private int myCombFlag; //	是否我的组合(0:否1:是)
    private int stockPickLevel;

    private int vuserFlag;
    private String orderDesc;
    /**
     * Null until set; setLabels keeps the caller's list reference rather than a copy.
     */
    private List<GroupLabelInfo> labels;
    private float endPosition;          //结束仓位
    private String audioUrl;            //	语音路径
    private long uid;
    private String orderVolumeDesc;
    private String authorHeadImgUrl;
    private int audioMt;
    private int orderFlag;
    private long reportId;
    /**
     * The update time is kept as text and never parsed.
     */
    private String orderTime;// 组合更新时间
    private String title;// 次刊标题

    public int getAudioMt() {
        return audioMt;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public String getAuthorName() {
        return authorName;
    }

    public long getCombId() {
        return combId;
    }

    public List<IncomeRankInfo> getCombListTrendVoList() {
        return combListTrendVos;
    }

    public String getCombName() {
        return combName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public float getEndPosition() {
        return endPosition;
    }

    public int getIdentityType() {
        return identityType;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public int getIsEdit() {
        return isEdit;
    }

    /**
     * Reads isPublic, which is declared at the end of the class; Java allows a method to use a
     * field declared later in the class.
     */
    public int getIsPublic() {
        return isPublic;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public int getLastClearanceDay() {
        return lastClearanceDay;
    }

    public long getManagerId() {
        return managerId;
    }

    public int getMyCombFlag() {
        return myCombFlag;
    }

    public String getOrderDesc() {
        return orderDesc;
    }

    public int getOrderFlag() {
        return orderFlag;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public String getOrderVolumeDesc() {
        return orderVolumeDesc;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public float getPosition() {
        return position;
    }

    public long getReportId() {
        return reportId;
    }

    public float getStartPosition() {
        return startPosition;
    }

    public int getStockPickCode() {
        return stockPickCode;
    }

    public int getStockPickLevel() {
        return stockPickLevel;
    }

    public String getTitle() {
        return title;
    }

    public long getUid() {
        return uid;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public float getYieldRate() {
        return yieldRate;
    }

    /**
     * Boolean flags use is-prefixed getters, isAuthFlag and isHasExpand, while int flags use
     * get-prefixed ones.
     */
    public boolean isAuthFlag() {
        return authFlag;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }

    public void setAudioMt(int audioMt) {
        this.audioMt = audioMt;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setAuthFlag(boolean authFlag) {
        this.authFlag = authFlag;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombListTrendVoList(List<IncomeRankInfo> combListTrendVoList) {
        this.combListTrendVos = combListTrendVoList;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setEndPosition(float endPosition) {
        this.endPosition = endPosition;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setLastClearanceDay(int lastClearanceDay) {
        this.lastClearanceDay = lastClearanceDay;
    }

    public void setManagerId(long managerId) {
        this.managerId = managerId;
    }

    public void setMyCombFlag(int myCombFlag) {
        this.myCombFlag = myCombFlag;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrderFlag(int orderFlag) {
        this.orderFlag = orderFlag;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOrderVolumeDesc(String orderVolumeDesc) {
        this.orderVolumeDesc = orderVolumeDesc;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public void setPosition(float position) {
        this.position = position;
    }

    public void setReportId(long reportId) {
        this.reportId = reportId;
    }

    public void setStartPosition(float startPosition) {
        this.startPosition = startPosition;
    }

    public void setStockPickCode(int stockPickCode) {
        this.stockPickCode = stockPickCode;
    }

    public void setStockPickLevel(int stockPickLevel) {
        this.stockPickLevel = stockPickLevel;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public void setYieldRate(float yieldRate) {
        this.yieldRate = yieldRate;
    }

    /**
     * Per its comment, 2 means public and 1 means private; an unset field reads 0, which matches
     * neither.
     */
    private int isPublic; //	否	int	组合类型(2表示公开组合，1表示私有组合)
}
