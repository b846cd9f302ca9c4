/*
 * Collects one user's profile (name, company abbreviation, avatar, working years) and a set of
 * counters, points, ranks, status and withdrawal values into a mutable bean with paired getters
 * and setters. Every field is a primitive or a String, so unset numbers read as 0 and unset
 * strings as null. No setter checks ranges or the consistency between related counts.
 */
package com.fenveto.common.entity;

public class MyGuessDetailInfo {
    private String companyAbbr;
    private int ground;
    private String headUrl;
    /**
     * loseCount, openCount, qualifyCount, quizeCount and winCount are stored independently;
     * nothing makes sure, for example, that wins plus losses stay within the other counts.
     */
    private int loseCount;
    private int openCount;
    private int point;
    private int pointRank;
    private int qualifyCount;
    private int quizeCount;
    private int status;
    /**
     * uid is declared as int, so it holds values from -2,147,483,648 to 2,147,483,647; copying a
     * long identifier into it needs an explicit narrowing cast.
     */
    private int uid;
    private String userName;
    /**
     * win is the only float field and is stored as given, so a value such as 0.1f reads back as
     * the nearest float rather than exactly 0.1.
     */
    private float win;
    private int winCount;
    private int winRank;
    /**
     * withdraw and withdrawFlag are separate ints; setting one does not update the other.
     */
    private int withdraw;
    private int withdrawFlag;
    private int workingYear;

    public String getCompanyAbbr() {
        return this.companyAbbr;
    }

    public int getGround() {
        return this.ground;
    }

    public String getHeadUrl() {
        return this.headUrl;
    }

    public int getLoseCount() {
        return this.loseCount;
    }

    public int getOpenCount() {
        return this.openCount;
    }

    public int getPoint() {
        return this.point;
    }

    public int getPointRank() {
        return this.pointRank;
    }

    public int getQualifyCount() {
        return this.qualifyCount;
    }

    public int getQuizeCount() {
        return this.quizeCount;
    }

    public int getStatus() {
        return this.status;
    }

    public int getUid() {
        return this.uid;
    }

    public String getUserName() {
        return this.userName;
    }

    public float getWin() {
        return this.win;
    }

    public int getWinCount() {
        return this.winCount;
    }

    public int getWinRank() {
        return this.winRank;
    }

    public int getWithdraw() {
        return this.withdraw;
    }

    public int getWithdrawFlag() {
        return this.withdrawFlag;
    }

    public int getWorkingYear() {
        return this.workingYear;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setGround(int ground) {
        this.ground = ground;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLoseCount(int loseCount) {
        this.loseCount = loseCount;
    }

    public void setOpenCount(int openCount) {
        this.openCount = openCount;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPointRank(int pointRank) {
        this.pointRank = pointRank;
    }

    public void setQualifyCount(int qualifyCount) {
        this.qualifyCount = qualifyCount;
    }

    public void setQuizeCount(int quizeCount) {
        this.quizeCount = quizeCount;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWin(float win) {
        this.win = win;
    }

    public void setWinCount(int winCount) {
        this.winCount = winCount;
    }

    public void setWinRank(int winRank) {
        this.winRank = winRank;
    }

    public void setWithdraw(int withdraw) {
        this.withdraw = withdraw;
    }

    public void setWithdrawFlag(int withdrawFlag) {
        this.withdrawFlag = withdrawFlag;
    }

    public void setWorkingYear(int workingYear) {
        this.workingYear = workingYear;
    }
}
