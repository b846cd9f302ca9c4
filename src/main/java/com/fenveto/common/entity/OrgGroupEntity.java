/*
 * Models a group row for a multi-item list: the same scalar fields as OrgGroupChildEntity plus a
 * list of child entries. It implements MultiItemEntity, but getItemType returns the constant 0, so
 * every instance reports one item type whatever its type field holds. childList is stored and
 * returned by reference, so changes made through either side are shared.
 */
package com.fenveto.common.entity;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class OrgGroupEntity implements MultiItemEntity
{
    private int id;
    /**
     * Not consulted by getItemType; it holds a value only for callers that read it directly.
     */
    private int type;
    private String headerUrl;
    private String functionUrl;
    private String name;
    private String userName;
    private String updateTime;
    private int isPublic;
    private int teamId;
    private long combId;
    private String combName;
    private int uid;
    private String industryDesc;
    private double profitRate;
    private String rateDesc;
    /**
     * Null until setChildList is called, so callers must check before iterating.
     */
    private List<OrgGroupChildEntity> childList;

    /**
     * Returns the stored list itself, not a copy; adding or removing through it changes this
     * entity.
     */
    public List<OrgGroupChildEntity> getChildList() {
        return childList;
    }

    /**
     * Keeps the caller's list reference, so later edits to that list show up here.
     */
    public void setChildList(List<OrgGroupChildEntity> childList) {
        this.childList = childList;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getHeaderUrl() {
        return headerUrl;
    }

    public void setHeaderUrl(String headerUrl) {
        this.headerUrl = headerUrl;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getTeamId() {
        return teamId;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public long getCombId() {
        return combId;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public String getCombName() {
        return combName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getIndustryDesc() {
        return industryDesc;
    }

    public void setIndustryDesc(String industryDesc) {
        this.industryDesc = industryDesc;
    }

    public double getProfitRate() {
        return profitRate;
    }

    public void setProfitRate(double profitRate) {
        this.profitRate = profitRate;
    }

    public String getRateDesc() {
        return rateDesc;
    }

    public void setRateDesc(String rateDesc) {
        this.rateDesc = rateDesc;
    }
    /**
     * Always 0, so a multi-item adapter maps every group to the single layout registered under 0.
     */
    @Override
    public int getItemType()
    {
        return 0;
    }


}
