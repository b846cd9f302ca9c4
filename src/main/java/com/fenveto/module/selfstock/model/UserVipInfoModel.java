/*
 * Holds a user's vip status as a boolean flag, plus an expiration time, an expiration day, a
 * first-entry flag, a report-export permission and a company class. Each is read and written
 * through plain accessors with no parsing or checks.
 */
package com.fenveto.module.selfstock.model;

public class UserVipInfoModel {

    /**
     * 是否是vip
     */
    private boolean userVipFlag;
    /**
     * 用户vip到期时间
     */
    private String expirationTime;
    /**
     * 用户vip到期到期日
     */
    private int expirationDay;
    /**
     * 是否首次入会
     */
    private int firstFlag;
    /**
     * 是否可下载研报
     */
    private int hasReportExportPerm;
    /**
     * Has no description; it is an int that stays 0 until setCompanyClass runs.
     */
    private int companyClass;


    public int getCompanyClass() {
        return companyClass;
    }

    public int getExpirationDay() {
        return expirationDay;
    }

    /**
     * Returns the String as given, or null until set; nothing here parses it or checks it against
     * expirationDay.
     */
    public String getExpirationTime() {
        return expirationTime;
    }

    /**
     * firstFlag and hasReportExportPerm are ints rather than booleans, so any int is stored as
     * given, and this class does not say which values mean yes.
     */
    public int getFirstFlag() {
        return firstFlag;
    }

    public int getHasReportExportPerm() {
        return hasReportExportPerm;
    }

    /**
     * The boolean uses the is prefix, so JavaBeans naming still yields the property userVipFlag;
     * it reads false until setUserVipFlag(true) is called.
     */
    public boolean isUserVipFlag() {
        return userVipFlag;
    }

    public void setCompanyClass(int companyClass) {
        this.companyClass = companyClass;
    }

    public void setExpirationDay(int expirationDay) {
        this.expirationDay = expirationDay;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setFirstFlag(int firstFlag) {
        this.firstFlag = firstFlag;
    }

    public void setHasReportExportPerm(int hasReportExportPerm) {
        this.hasReportExportPerm = hasReportExportPerm;
    }

    public void setUserVipFlag(boolean userVipFlag) {
        this.userVipFlag = userVipFlag;
    }
}
