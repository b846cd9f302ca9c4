/*
 * Carries the details of one activity in private fields behind plain getters and setters, with no
 * derivation, conversion or validation. Times are kept as strings, and status and workingYear as
 * raw int codes, so any parsing or mapping of them is left to callers. A new instance starts with
 * enableStatus false, joinFlag false, status 0 and every string null.
 */
package com.fenveto.common.entity;

public class ActivityDetailInfo {
    private int applyNum;//已报名人数
    /**
     * Defaults to false, so an instance whose flag is never set reads as an invalid activity.
     */
    private boolean enableStatus;//false 活动无效 ，true 活动有效
    private long id;
    private String endTime;//活动结束时间

    private boolean joinFlag;
    private String ruleUrl;//活动规则链接
    private String startTime;//活动开始时间

    private String title;
    private int workingYear;//0,代表不限制工作年限，否则为要求的工作年限

    private String bannerUrl;
    /**
     * The setter stores any int, so values outside 0 to 3 pass through unchanged.
     */
    private int status;//0 preparing 活动未开始；1 onSignUp 活动报名中；2 ongoing 活动进行中；3 over 活动结束

    public int getApplyNum() {
        return applyNum;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getWorkingYear() {
        return workingYear;
    }

    public void setWorkingYear(int workingYear) {
        this.workingYear = workingYear;
    }

    /**
     * Boolean accessors use the is prefix, so JavaBean introspection reports the property as
     * enableStatus.
     */
    public boolean isEnableStatus() {
        return enableStatus;
    }

    public void setEnableStatus(boolean enableStatus) {
        this.enableStatus = enableStatus;
    }

    public boolean isJoinFlag() {
        return joinFlag;
    }

    public void setJoinFlag(boolean joinFlag) {
        this.joinFlag = joinFlag;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
