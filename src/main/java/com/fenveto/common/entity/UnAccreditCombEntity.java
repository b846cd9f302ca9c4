/*
 * Plain bean for one combination with its accumulated yield rate, id and name, plus a user id and
 * name, all read and written through trivial accessors.
 */
package com.fenveto.common.entity;

public class UnAccreditCombEntity {
    /**累计收益率*/
    private double accumulatedYieldRate;
    /**组合ID*/
    private long combId;
    /**组合名称*/
    private String combName;
    /**用户ID*/
    private int uid;
    /**用户姓名*/
    private String userName;

    public double getAccumulatedYieldRate() {
        return accumulatedYieldRate;
    }

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    /**
     * uid is an int while combId is a long, so a user id above Integer.MAX_VALUE cannot be held
     * here.
     */
    public int getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccumulatedYieldRate(double accumulatedYieldRate) {
        this.accumulatedYieldRate = accumulatedYieldRate;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
