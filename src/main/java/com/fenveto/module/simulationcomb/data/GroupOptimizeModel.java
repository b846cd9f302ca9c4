/*
 * Mutable bean for order-optimization settings: an expiration time string and day count, a target
 * earnings type and value, and a safe position. The getters and setters only read and write the
 * fields, with no validation.
 */
package com.fenveto.module.simulationcomb.data;

/**
 * 组合优化
 */
public class GroupOptimizeModel {
    /**
     * expirationTime and expirationDay are separate fields, and nothing here keeps them consistent
     * with each other.
     */
    private String expirationTime;  //委托过期时间
    private int expirationDay;  //委托过期天数
    private String earningsType;    //达到收益率类型
    private float earningsValue;    //达到收益率
    private float safePosition; //安全仓位

    public String getEarningsType() {
        return earningsType;
    }

    public float getEarningsValue() {
        return earningsValue;
    }

    public int getExpirationDay() {
        return expirationDay;
    }

    public String getExpirationTime() {
        return expirationTime;
    }

    public float getSafePosition() {
        return safePosition;
    }

    public void setEarningsType(String earningsType) {
        this.earningsType = earningsType;
    }

    public void setEarningsValue(float earningsValue) {
        this.earningsValue = earningsValue;
    }

    public void setExpirationDay(int expirationDay) {
        this.expirationDay = expirationDay;
    }

    public void setExpirationTime(String expirationTime) {
        this.expirationTime = expirationTime;
    }

    public void setSafePosition(float safePosition) {
        this.safePosition = safePosition;
    }
}
