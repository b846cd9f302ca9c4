/*
 * Holds four int counts: applyFlag and the firstNum, secondNum and thirdNum values.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class GameHonorNumEntity implements Serializable {
    /**
     * All four fields default to 0 when unset, so a missing count reads as zero rather than as
     * absent. applyFlag is an int, not a boolean, so callers compare it to a number.
     */
    private int applyFlag;
    private int firstNum;
    private int secondNum;
    private int thirdNum;

    public GameHonorNumEntity() {
    }

    public int getApplyFlag() {
        return applyFlag;
    }

    public void setApplyFlag(int applyFlag) {
        this.applyFlag = applyFlag;
    }

    public int getFirstNum() {
        return firstNum;
    }

    public void setFirstNum(int firstNum) {
        this.firstNum = firstNum;
    }

    public int getSecondNum() {
        return secondNum;
    }

    public void setSecondNum(int secondNum) {
        this.secondNum = secondNum;
    }

    public int getThirdNum() {
        return thirdNum;
    }

    public void setThirdNum(int thirdNum) {
        this.thirdNum = thirdNum;
    }
}
