/*
 * Bean for one row of a monthly ranking. It holds the user's head URL, company abbreviation, name
 * and position, the combination's name, id and industry, and an int score, rank and type. It also
 * holds a float excess rate since this month and a date string. Every field has a plain getter and
 * setter with no validation.
 */
package com.fenveto.common.entity;

public class CombCompetitionMonthRank {
    private String headUrl;
    private String companyAbbr;
    private String userName;
    private String position;
    private String combName;
    private String industryName;
    private int score;
    private int rank;
    /**
     * A float, while the other combination classes here hold rates as doubles, so it carries fewer
     * significant digits.
     */
    private float sinceThisMonthExcessRate;
    /**
     * The capitalised name is the field itself; getCombId and setCombId read and write it. It is
     * an int, whereas CombDataInfo holds its combination id as a long.
     */
    private int CombId;
    private int type;
    /**
     * Kept as an unparsed string.
     */
    private String date;

    public int getCombId() {
        return CombId;
    }

    public String getCombName() {
        return combName;
    }

    public String getCompanyAbbr() {
        return companyAbbr;
    }

    public String getDate() {
        return date;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getPosition() {
        return position;
    }

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public float getSinceThisMonthExcessRate() {
        return sinceThisMonthExcessRate;
    }

    public int getType() {
        return type;
    }

    public String getUserName() {
        return userName;
    }

    /**
     * Assigns without "this." because the parameter, combId, differs in case from the field,
     * CombId.
     */
    public void setCombId(int combId) {
        CombId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setSinceThisMonthExcessRate(float sinceThisMonthExcessRate) {
        this.sinceThisMonthExcessRate = sinceThisMonthExcessRate;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
