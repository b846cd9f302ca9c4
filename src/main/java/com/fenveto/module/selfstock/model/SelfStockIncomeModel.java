/*
 * Represents one item in a multi-type list. getItemType maps the raw type field to a view type for
 * a MultiItemEntity adapter, while the other fields hold the item's text, rates, counts, flags and
 * UI state. The checked, enabled and expanded flags are view state that setters change in place
 * and getters read back. Most values are stored exactly as set; only getItemType derives anything.
 */
package com.fenveto.module.selfstock.model;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class SelfStockIncomeModel implements MultiItemEntity {
    private String combName;
    private String createTime;
    private long dataId;
    private String describe;
    private double fromRate;
    /**
     * hasExpand and isChecked start false; isEnable is the only flag that starts true, so a new
     * item counts as enabled before any setter runs.
     */
    private boolean hasExpand;
    private boolean isChecked;
    private boolean isEnable = true;
    /**
     * isEnd and isReplay are int, not boolean; their accessors pass values through unchanged.
     */
    private int isEnd;
    private int isReplay;
    private String orderDesc;
    private String orgName;
    private int permissionLabel;
    private String picture;
    private double positionRate;
    private int readNum;
    private String reason;
    /**
     * Stored only; nothing in this class computes it from reason.
     */
    private int reasonLineCount;
    private int relayType;
    private double toRate;
    /**
     * A float, while fromRate, toRate and positionRate are doubles.
     */
    private float totalRate;
    private String title;
    private int tradingFlag;
    /**
     * Raw type; getType returns it unchanged, while getItemType may map it to 1.
     */
    private int type;

    public String getCombName() {
        return this.combName;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public long getDataId() {
        return this.dataId;
    }

    public String getDescribe() {
        return this.describe;
    }

    public double getFromRate() {
        return this.fromRate;
    }

    public int getIsEnd() {
        return this.isEnd;
    }

    public int getIsReplay() {
        return this.isReplay;
    }

    // Types 1, -1 and 0 share one item layout.
    @Override
    public int getItemType() {
        // Any other value passes through, so type 2 gives view type 2 and -5 gives -5, while -1
        // gives 1; every value that reaches the adapter needs its own layout registered there.
        int i = this.type;
        return (i == 1 || i == -1 || i == 0) ? 1 : i;
    }

    public String getOrderDesc() {
        return this.orderDesc;
    }

    public String getOrgName() {
        return this.orgName;
    }

    public int getPermissionLabel() {
        return this.permissionLabel;
    }

    public String getPicture() {
        return this.picture;
    }

    public double getPositionRate() {
        return this.positionRate;
    }

    public int getReadNum() {
        return this.readNum;
    }

    public String getReason() {
        return this.reason;
    }

    public int getReasonLineCount() {
        return this.reasonLineCount;
    }

    public int getRelayType() {
        return this.relayType;
    }

    public String getTitle() {
        return this.title;
    }

    public double getToRate() {
        return this.toRate;
    }

    public float getTotalRate() {
        return this.totalRate;
    }

    public int getTradingFlag() {
        return this.tradingFlag;
    }

    public int getType() {
        return this.type;
    }

    public boolean isChecked() {
        return this.isChecked;
    }

    public boolean isEnable() {
        return this.isEnable;
    }

    public boolean isHasExpand() {
        return this.hasExpand;
    }

    /**
     * Named after the boolean property rather than the field, as is isChecked; the same holds for
     * setEnable and isEnable.
     */
    public void setChecked(boolean checked) {
        this.isChecked = checked;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public void setDataId(long dataId) {
        this.dataId = dataId;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public void setEnable(boolean enable) {
        this.isEnable = enable;
    }

    public void setFromRate(double fromRate) {
        this.fromRate = fromRate;
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public void setIsReplay(int isReplay) {
        this.isReplay = isReplay;
    }

    public void setOrderDesc(String orderDesc) {
        this.orderDesc = orderDesc;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }

    public void setPositionRate(double positionRate) {
        this.positionRate = positionRate;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setReasonLineCount(int reasonLineCount) {
        this.reasonLineCount = reasonLineCount;
    }

    public void setRelayType(int relayType) {
        this.relayType = relayType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setToRate(double toRate) {
        this.toRate = toRate;
    }

    public void setTotalRate(float totalRate) {
        this.totalRate = totalRate;
    }

    public void setTradingFlag(int tradingFlag) {
        this.tradingFlag = tradingFlag;
    }

    public void setType(int type) {
        this.type = type;
    }
}
