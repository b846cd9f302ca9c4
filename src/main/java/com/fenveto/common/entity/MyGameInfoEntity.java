/*
 * Holds a user's identity, company abbreviation and avatar address with personal and team scores
 * and three numbered counts. It is a mutable bean with paired accessors and no validation.
 */
package com.fenveto.common.entity;

public class MyGameInfoEntity {
    private String companyAbbr;
    /**
     * firstNum, secondNum and thirdNum are independent ints; nothing checks their order, sum or
     * sign, so they read back exactly as set and default to 0.
     */
    private int firstNum;
    private String headUrl;
    /**
     * Scores are ints, so values beyond 2,147,483,647 cannot be stored.
     */
    private int personalScore;
    private int secondNum;
    /**
     * teamId is an int while uid is a long; a teamId of 0 cannot be told apart from one that was
     * never set.
     */
    private int teamId;
    private int teamScore;
    private int thirdNum;
    private long uid;
    private String userName;

    public String getCompanyAbbr() {
        return this.companyAbbr;
    }

    public int getFirstNum() {
        return this.firstNum;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public int getPersonalScore() {
        return this.personalScore;
    }

    public int getSecondNum() {
        return this.secondNum;
    }

    public int getTeamId() {
        return this.teamId;
    }

    public int getTeamScore() {
        return this.teamScore;
    }

    public int getThirdNum() {
        return this.thirdNum;
    }

    public long getUid() {
        return this.uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setFirstNum(int firstNum) {
        this.firstNum = firstNum;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setPersonalScore(int personalScore) {
        this.personalScore = personalScore;
    }

    public void setSecondNum(int secondNum) {
        this.secondNum = secondNum;
    }

    public void setTeamId(int teamId) {
        this.teamId = teamId;
    }

    public void setTeamScore(int teamScore) {
        this.teamScore = teamScore;
    }

    public void setThirdNum(int thirdNum) {
        this.thirdNum = thirdNum;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
