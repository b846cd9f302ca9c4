/*
 * Describes one stock recommendation inside a portfolio: its ids, reasoning text, start and end
 * times, a row type, a hot flag, the stock's inner code, code, name and suffix, and a selection
 * flag. All values pass through plain accessors unchanged.
 */
package com.fenveto.common.entity;

/**
 * @PackageName: com.fenveto.common.entity
 * @FileName: com.fenveto.common.entity.IpAlbumStockInfo
 */
public class IpAlbumStockInfo {
    private long id;// 荐股明细ID
    private long combId;// 组合ID
    private String combName;// 组合名称
    private String itemDesc;// 荐股逻辑
    /**
     * Both times are Strings kept as sent. Nothing here checks that endTime falls after startTime.
     */
    private String startTime;// 开始时间
    private String endTime;// 结束时间
    /**
     * This class has a getter named getItemType but does not implement MultiItemEntity, so no
     * adapter reads this field as a view type unless it calls the getter itself.
     */
    private int itemType;// 明细类型 0：表明有风险 1：一般表格 2:详细表格
    /**
     * The two nonzero values mean different kinds of hot marker, so a plain non-zero check cannot
     * tell a custom one from a system one.
     */
    private int hotFlag;// 热点标识 0没有 1自定义热点 2系统热点
    private int innerCode;// 股票内码
    private String secuCode;// 股票代码
    private String secuName;// 股票名称

    private String suffix;

    /**
     * Defaults to false. Its accessors are isHasSelect and setHasSelect, unlike the isSelect and
     * setSelect pair on the other selectable entries.
     */
    private boolean hasSelect ;

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getHotFlag() {
        return hotFlag;
    }

    public long getId() {
        return id;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public String getItemDesc() {
        return itemDesc;
    }

    public int getItemType() {
        return itemType;
    }

    public String getSecuCode() {
        return secuCode;
    }

    public String getSecuName() {
        return secuName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getSuffix() {
        return suffix;
    }

    public boolean isHasSelect() {
        return hasSelect;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasSelect(boolean hasSelect) {
        this.hasSelect = hasSelect;
    }

    public void setHotFlag(int hotFlag) {
        this.hotFlag = hotFlag;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setItemDesc(String itemDesc) {
        this.itemDesc = itemDesc;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public void setSecuCode(String secuCode) {
        this.secuCode = secuCode;
    }

    public void setSecuName(String secuName) {
        this.secuName = secuName;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setSuffix(String suffix) {
        this.suffix = suffix;
    }
}
