/*
 * Mutable holder for one row of a resume list: an entry with position, company, time range, card
 * image, intro, representative works and two label lists. It implements MultiItemEntity from
 * BaseRecyclerViewAdapterHelper, whose multi-item adapters read getItemType() to pick a row
 * layout, and here that value is dateType. Apart from that link, getters and setters pass values
 * straight through.
 */
package com.fenveto.common.entity;

import java.util.List;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class PersonalResumeListInfo implements MultiItemEntity {
    /**
     * dateType doubles as the adapter item type; it starts at 0, so a row whose type is never set
     * is laid out as type 0.
     */
    private int dateType = 0;
    private long id;
    private int status;           //状态
    private String position;        //职位名称
    private String cardUrl;        //卡片图片
    private String companyName;    //公司名称
    private String startTime;     //开始时间
    private String endTime;       //结束时间
    /**
     * hasLabelExpand starts false and changes only through its setter; nothing here compares label
     * and hideLabel to decide it.
     */
    private boolean hasLabelExpand = false;  //是否有标签需要点击展开
    private String timeDescription;        //时间描述
    private String briefIntroduction;     //简介
    private List<StockInfluenceContentInfo> masterPiece; //代表作
    private List<GroupLabelInfo> label; //标签
    private List<GroupLabelInfo> hideLabel; //隐藏的标签

    public String getBriefIntroduction() {
        return briefIntroduction;
    }

    public String getCardUrl() {
        return cardUrl;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getDateType() {
        return dateType;
    }

    public String getEndTime() {
        return endTime;
    }

    public List<GroupLabelInfo> getHideLabel() {
        return hideLabel;
    }

    public long getId() {
        return id;
    }

    /**
     * Returns dateType, so after setDateType(1) this row reports item type 1 the next time the
     * adapter asks.
     */
    @Override
    public int getItemType() {
        return dateType;
    }

    public List<GroupLabelInfo> getLabel() {
        return label;
    }

    public List<StockInfluenceContentInfo> getMasterPiece() {
        return masterPiece;
    }

    public String getPosition() {
        return position;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getStatus() {
        return status;
    }

    public String getTimeDescription() {
        return timeDescription;
    }

    public boolean isHasLabelExpand() {
        return hasLabelExpand;
    }

    public void setBriefIntroduction(String briefIntroduction) {
        this.briefIntroduction = briefIntroduction;
    }

    public void setCardUrl(String cardUrl) {
        this.cardUrl = cardUrl;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setDateType(int dateType) {
        this.dateType = dateType;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setHasLabelExpand(boolean hasLabelExpand) {
        this.hasLabelExpand = hasLabelExpand;
    }

    /**
     * The list reference is stored as given, not copied, so later changes to the caller's list
     * show through here; the same holds for setLabel and setMasterPiece.
     */
    public void setHideLabel(List<GroupLabelInfo> hideLabel) {
        this.hideLabel = hideLabel;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(List<GroupLabelInfo> label) {
        this.label = label;
    }

    public void setMasterPiece(List<StockInfluenceContentInfo> masterPiece) {
        this.masterPiece = masterPiece;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimeDescription(String timeDescription) {
        this.timeDescription = timeDescription;
    }
}
