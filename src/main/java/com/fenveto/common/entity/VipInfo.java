/*
 * Holds one user's membership record as a plain bean without checks: a user id, a name, a head
 * image, a deadline, a company abbreviation and an int flag.
 */
package com.fenveto.common.entity;

public class VipInfo {
    private long uid;
    private String userName;
    private String headImage;
    /**
     * Kept as a String, and nothing here parses it or compares it as a date.
     */
    private String deadline;
    private String companyAbbr;
    private int vipFlag;

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getDeadline() {
        return deadline;
    }

    public String getHeadImage() {
        return headImage;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public int getVipFlag() {
        return vipFlag;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setDeadline(String deadline) {
        this.deadline = deadline;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVipFlag(int vipFlag) {
        this.vipFlag = vipFlag;
    }
}
