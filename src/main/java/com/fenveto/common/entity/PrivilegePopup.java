/*
 * Mutable holder for a privilege popup: promotion flag and time, privilege code and name, an
 * organisation description, and score and expiry counts. Accessors pass values through.
 */
package com.fenveto.common.entity;

public class PrivilegePopup {
    /**
     * promotingFlag is an int code, not a boolean, and promoteTime is text; neither is checked
     * against the other.
     */
    private int promotingFlag;
    private String promoteTime;
    private String combOpenOrgDesc;
    private String name;
    private int code;
    /**
     * The explicit = 0 on score, totalScore and effectDay matches Java's default, so it changes
     * nothing; these fields, promotingFlag and code all read 0 until set.
     */
    private int score = 0; //达成积分
    private int totalScore = 0;
    private int effectDay = 0; //到期时间

    public int getCode() {
        return code;
    }

    public String getCombOpenOrgDesc() {
        return combOpenOrgDesc;
    }

    public int getEffectDay() {
        return effectDay;
    }

    public String getName() {
        return name;
    }

    public String getPromoteTime() {
        return promoteTime;
    }

    public int getPromotingFlag() {
        return promotingFlag;
    }

    public int getScore() {
        return score;
    }

    public int getTotalScore() {
        return totalScore;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCombOpenOrgDesc(String combOpenOrgDesc) {
        this.combOpenOrgDesc = combOpenOrgDesc;
    }

    public void setEffectDay(int effectDay) {
        this.effectDay = effectDay;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPromoteTime(String promoteTime) {
        this.promoteTime = promoteTime;
    }

    public void setPromotingFlag(int promotingFlag) {
        this.promotingFlag = promotingFlag;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setTotalScore(int totalScore) {
        this.totalScore = totalScore;
    }
}
