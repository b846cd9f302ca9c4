/*
 * Mutable summary for the top of an income ranking. It holds the total counts of combs and people,
 * the prize pool and its flag, the user's own rank, the interval string, the month-to-date excess
 * rate, and whether the user qualifies along with the reason if not.
 */
package com.fenveto.common.entity;

/**
 * 中批竞赛收益排名汇总信息
 */
public class TeamGameIncomeTopEntity {
    /**
     * 总组合数量
     */
    private int combNum;

    /**
     * 失败原因
     */
    private String failReason;

    /**
     * 时间区间
     */
    private String interval;

    /**
     * 是否满足条件
     */
    private int isReach;

    /**
     * 我的排名
     */
    private int myRank;

    /**
     * 用户数量
     */
    private int personNum;

    /**
     * 奖池
     */
    private int prizePool;

    /**
     * 奖池排名标识
     */
    private int prizePoolFlag;

    /**
     * 本月以来超额收益率
     */
    private float sinceThisMonthExcessRate;

    public int getCombNum() {
        return combNum;
    }

    public String getFailReason() {
        return failReason;
    }

    public String getInterval() {
        return interval;
    }

    /**
     * isReach is an int code with no named values here; failReason is an independent String and is
     * not cleared when isReach is set.
     */
    public int getIsReach() {
        return isReach;
    }

    /**
     * myRank is 0 until set.
     */
    public int getMyRank() {
        return myRank;
    }

    public int getPersonNum() {
        return personNum;
    }

    /**
     * prizePool is an int, so it cannot hold fractional amounts; prizePoolFlag is a separate int
     * with no named values in this class.
     */
    public int getPrizePool() {
        return prizePool;
    }

    public int getPrizePoolFlag() {
        return prizePoolFlag;
    }

    public float getSinceThisMonthExcessRate() {
        return sinceThisMonthExcessRate;
    }

    public void setCombNum(int combNum) {
        this.combNum = combNum;
    }

    public void setFailReason(String failReason) {
        this.failReason = failReason;
    }

    public void setInterval(String interval) {
        this.interval = interval;
    }

    public void setIsReach(int isReach) {
        this.isReach = isReach;
    }

    public void setMyRank(int myRank) {
        this.myRank = myRank;
    }

    public void setPersonNum(int personNum) {
        this.personNum = personNum;
    }

    public void setPrizePool(int prizePool) {
        this.prizePool = prizePool;
    }

    public void setPrizePoolFlag(int prizePoolFlag) {
        this.prizePoolFlag = prizePoolFlag;
    }

    public void setSinceThisMonthExcessRate(float sinceThisMonthExcessRate) {
        this.sinceThisMonthExcessRate = sinceThisMonthExcessRate;
    }
}
