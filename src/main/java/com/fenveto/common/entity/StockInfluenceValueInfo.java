/*
 * Holds one influence category's score, rank, rate and link target as a plain mutable record.
 * Matching getters and setters only store and return values, and the fields have no logic tying
 * them together.
 */
package com.fenveto.common.entity;

public class StockInfluenceValueInfo {

    /**
     * 跳转地址
     */
    private String functionUrl;

    /**
     * 大类类型
     */
    private int type;

    /**
     * 大类名称
     */
    private String typeName;

    /**
     * 排名
     */
    private int rank;

    /**
     * 数值
     */
    private double score;
    /**
     * This is the text form of score, set separately. setScore leaves it unchanged, so both fields
     * need setting together to stay consistent.
     */
    private String scoreStr;

    /**
     * rate is an unchecked double kept apart from score, and nothing in this class computes one
     * from the other.
     */
    private double rate;

    private String functionName;

    public String getFunctionName() {
        return functionName;
    }

    public String getFunctionUrl() {
        return functionUrl;
    }

    public int getRank() {
        return rank;
    }

    public double getRate() {
        return rate;
    }

    public double getScore() {
        return score;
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

    /**
     * Each setter writes only its own field, so functionName and functionUrl can end up describing
     * different targets if only one is updated.
     */
    public void setFunctionName(String functionName) {
        this.functionName = functionName;
    }

    public void setFunctionUrl(String functionUrl) {
        this.functionUrl = functionUrl;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    public void setScore(double score) {
        this.score = score;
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
