/*
 * Mutable holder for one ability entry: a type code with its name, a numeric rate, and rank and
 * score already held as strings.
 */
package com.fenveto.common.entity;

public class PersonCenterAbilityInfo {
    private String rankStr;
    /**
     * rate is the only numeric measure; rankStr and scoreStr are stored as text and are not
     * derived from it.
     */
    private double rate;
    private String scoreStr;
    private int type;
    private String typeName;

    public String getRankStr() {
        return rankStr;
    }

    public double getRate() {
        return rate;
    }

    public String getScoreStr() {
        return scoreStr;
    }

    public int getType() {
        return type;
    }

    public String getTypeName() {
        return typeName;
    }

    public void setRankStr(String rankStr) {
        this.rankStr = rankStr;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setScoreStr(String scoreStr) {
        this.scoreStr = scoreStr;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }
}
