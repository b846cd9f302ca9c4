/*
 * Carries one popular portfolio entry: its name, owner name, code and head image, a type label, an
 * excess rate, company and industry names, and a list of labels. It only holds data, through
 * getters and setters with no checks, and it is not Serializable.
 */
package com.fenveto.common.entity;

import java.util.List;

public class HotGroupEntity {

    /**
     * type : "基"
     * excessRate : 0.8787
     * id : 447039
     * companyName : "测试集团表"
     * industryName : ""
     */

    private String combName;
    private String userName;
    private String type;
    /**
     * Stored as the double that was set; the doc example 0.8787 is kept as is, with no scaling to
     * a percentage here.
     */
    private double excessRate;
    private long userCode;
    private long id;
    private String headImageUrl;
    private String companyName;
    private String industryName;
    /**
     * Stays null until set. The setter stores the caller's list reference, so later changes to
     * that list show through getLabels.
     */
    private List<GroupLabelInfo> labels;

    public String getCombName() {
        return combName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public double getExcessRate() {
        return excessRate;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public long getId() {
        return id;
    }

    public String getIndustryName() {
        return industryName;
    }

    public List<GroupLabelInfo> getLabels() {
        return labels;
    }

    public String getType() {
        return type;
    }

    public long getUserCode() {
        return userCode;
    }

    public String getUserName() {
        return userName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public void setExcessRate(double excessRate) {
        this.excessRate = excessRate;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setLabels(List<GroupLabelInfo> labels) {
        this.labels = labels;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUserCode(long userCode) {
        this.userCode = userCode;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
