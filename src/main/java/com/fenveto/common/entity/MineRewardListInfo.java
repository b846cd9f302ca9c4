/*
 * Serializable plain data holder for one reward record, covering the rewarded object's id and
 * type, amount, names, times, a settle flag and a title. It only offers getters and setters, with
 * no validation or conversion, and defines two reward-type codes as constants.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * 我打赏的entity
 */

public class MineRewardListInfo implements Serializable {
    /**
     * Fixed so that serialized instances stay readable as long as the fields remain compatible,
     * since Java would otherwise compute the value from the class shape.
     */
    private static final long serialVersionUID = 8451144106261007656L;

    //打赏类型
    public final static int REWARD_TYPE_GROUP = 6;  //打赏群组
    public final static int REWARD_TYPE_REVIEW = 14;    //打赏点评


    private String combName;
    private String expireTime;
    private long objectId;
    /**
     * Nothing in this class ties this field to the REWARD_TYPE constants, so any int is stored as
     * given.
     */
    private int objectType;
    private String rewardCompanyName;
    /**
     * Held as a double, so amounts are subject to binary floating-point rounding.
     */
    private double rewardMoney;
    private String rewardName;
    /**
     * Times are kept as the strings supplied, with no parsing or format check.
     */
    private String rewardTime;
    private long rewardUid;
    /**
     * Stored as a raw int; this class gives its values no meaning.
     */
    private int settleFlag;
    private String title;

    public String getCombName() {
        return combName;
    }

    public String getExpireTime() {
        return expireTime;
    }

    public long getObjectId() {
        return objectId;
    }

    public int getObjectType() {
        return objectType;
    }

    public String getRewardCompanyName() {
        return rewardCompanyName;
    }

    public double getRewardMoney() {
        return rewardMoney;
    }

    public String getRewardName() {
        return rewardName;
    }

    public String getRewardTime() {
        return rewardTime;
    }

    public long getRewardUid() {
        return rewardUid;
    }

    public int getSettleFlag() {
        return settleFlag;
    }

    public String getTitle() {
        return title;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setExpireTime(String expireTime) {
        this.expireTime = expireTime;
    }

    public void setObjectId(long objectId) {
        this.objectId = objectId;
    }

    public void setObjectType(int objectType) {
        this.objectType = objectType;
    }

    public void setRewardCompanyName(String rewardCompanyName) {
        this.rewardCompanyName = rewardCompanyName;
    }

    public void setRewardMoney(double rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public void setRewardName(String rewardName) {
        this.rewardName = rewardName;
    }

    public void setRewardTime(String rewardTime) {
        this.rewardTime = rewardTime;
    }

    public void setRewardUid(long rewardUid) {
        this.rewardUid = rewardUid;
    }

    public void setSettleFlag(int settleFlag) {
        this.settleFlag = settleFlag;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
