/*
 * Holds a set of score settings: a list of Integer company types plus four int fields, each stored
 * and returned unchanged.
 */
package com.fenveto.common.entity;

import java.util.List;

public class ScoreGroupSetInfo {

    /**
     * Stored by reference and null until set; its Integer elements can be null, and unboxing a
     * null element into an int throws a NullPointerException.
     */
    private List<Integer> companyTypeList;
    private int score;
    private int scoreFlag;
    /**
     * timeDur, like score and validNum, has no bounds check, so zero and negative values are
     * stored as given.
     */
    private int timeDur;
    private int validNum;

    public List<Integer> getCompanyTypeList() {
        return companyTypeList;
    }

    public int getScore() {
        return score;
    }

    public int getScoreFlag() {
        return scoreFlag;
    }

    public int getTimeDur() {
        return timeDur;
    }

    public int getValidNum() {
        return validNum;
    }

    public void setCompanyTypeList(List<Integer> companyTypeList) {
        this.companyTypeList = companyTypeList;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setScoreFlag(int scoreFlag) {
        this.scoreFlag = scoreFlag;
    }

    public void setTimeDur(int timeDur) {
        this.timeDur = timeDur;
    }

    public void setValidNum(int validNum) {
        this.validNum = validNum;
    }
}
