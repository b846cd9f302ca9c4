/*
 * Holds the settings of a ranking activity as plain mutable properties: two integer flags plus
 * several text and address strings, each read and written through a matching getter and setter
 * that store and return values without checks or derived values.
 */
package com.fenveto.common.entity;

public class ResearchRankActivityInfo {

    /**
     * Kept as an int, not a boolean, so whatever integer is set is stored and returned unchanged;
     * it reads 0 until its setter runs.
     */
    private int isContest;
    private int isRanking;
    /**
     * Each string field starts as null and stays null unless its setter is called, so code reading
     * it has to allow for null.
     */
    private String popDesc;
    private String popTitile;
    private String rankDesc;
    private String ruleUrl;
    private String seasonTime;
    private String seasonUrl;

    public int getIsContest() {
        return isContest;
    }

    public int getIsRanking() {
        return isRanking;
    }

    public String getPopDesc() {
        return popDesc;
    }

    public String getPopTitile() {
        return popTitile;
    }

    public String getRankDesc() {
        return rankDesc;
    }

    public String getRuleUrl() {
        return ruleUrl;
    }

    public String getSeasonTime() {
        return seasonTime;
    }

    public String getSeasonUrl() {
        return seasonUrl;
    }

    public void setIsContest(int isContest) {
        this.isContest = isContest;
    }

    public void setIsRanking(int isRanking) {
        this.isRanking = isRanking;
    }

    public void setPopDesc(String popDesc) {
        this.popDesc = popDesc;
    }

    public void setPopTitile(String popTitile) {
        this.popTitile = popTitile;
    }

    public void setRankDesc(String rankDesc) {
        this.rankDesc = rankDesc;
    }

    public void setRuleUrl(String ruleUrl) {
        this.ruleUrl = ruleUrl;
    }

    public void setSeasonTime(String seasonTime) {
        this.seasonTime = seasonTime;
    }

    public void setSeasonUrl(String seasonUrl) {
        this.seasonUrl = seasonUrl;
    }
}
