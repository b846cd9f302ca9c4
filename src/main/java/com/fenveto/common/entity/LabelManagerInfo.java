/*
 * Describes one live-room manager's label settings: the manager and security identifiers, two 0/1
 * switches for showing and publishing the label, a display name, the selectable labels and the
 * default one. The fields follow the JSON shape in the block comment above. Every accessor passes
 * values through unchanged.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * Description: 直播间主理人信息
 */
public class LabelManagerInfo {
    /*
       {
         "managerId": 主理人userId,
         "innerCode": 证券内部编码,
         "isShowLabel": 1-在直播间显示,0-不显示,
         "isPublic": 1-公开,0-不公开,
         "secuAbbr": 证券简称,
         "labelName": 直播间展示名称,
         "labels": [{
                 "labelName": 标签名称,
                 "labelId": 标签id
             },
         ],
         "defaultLabelId": 默认显示的labelId
       }
      * */
    private long managerId;
    private int innerCode;
    /**
     * This field's accessors are named getIsShow and setIsShow, so anything that goes through them
     * sees the name isShow rather than isShowLabel.
     */
    private int isShowLabel;
    private int isPublic;
    private String secuAbbr;
    private String labelName;
    /**
     * Each label entry is held as a ReportIndustryEntity, and the list is null until setLabels is
     * called.
     */
    private List<ReportIndustryEntity> labels;
    private int defaultLabelId;//默认显示的labelId

    public int getDefaultLabelId() {
        return defaultLabelId;
    }

    public void setDefaultLabelId(int defaultLabelId) {
        this.defaultLabelId = defaultLabelId;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public int getIsPublic() {
        return isPublic;
    }

    public void setIsPublic(int isPublic) {
        this.isPublic = isPublic;
    }

    public int getIsShow() {
        return isShowLabel;
    }

    public void setIsShow(int isShowLabel) {
        this.isShowLabel = isShowLabel;
    }

    public String getLabelName() {
        return labelName;
    }

    public void setLabelName(String labelName) {
        this.labelName = labelName;
    }

    public List<ReportIndustryEntity> getLabels() {
        return labels;
    }

    public void setLabels(List<ReportIndustryEntity> labels) {
        this.labels = labels;
    }

    public long getManagerId() {
        return managerId;
    }

    public void setManagerId(long managerId) {
        this.managerId = managerId;
    }

    public String getSecuAbbr() {
        return secuAbbr;
    }

    public void setSecuAbbr(String secuAbbr) {
        this.secuAbbr = secuAbbr;
    }
}
