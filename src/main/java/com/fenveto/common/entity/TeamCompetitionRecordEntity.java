/*
 * Row model for a team competition record list, carrying a comb's identity, score, rank, industry,
 * interval string and month-to-date excess rate. It implements MultiItemEntity so a multi-type
 * list adapter can ask each item for its view type.
 */
package com.fenveto.common.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class TeamCompetitionRecordEntity implements MultiItemEntity {
    /**
     * 组合本月以来超额收益率
     */
    private float sinceThisMonthExcessRate;

    /**
     * 组合名字
     */
    private String combName;

    /**
     * 组合id
     */
    private long combId;

    /**
     * 得分
     */
    private int score;

    /**
     * 排名
     */
    private   int rank;
    /**
     * 行业名称
     */
    private String industryName;
    /**
     * 区间
     */
    private String interval;

    public long getCombId() {
        return combId;
    }

    public String getCombName() {
        return combName;
    }

    public String getIndustryName() {
        return industryName;
    }

    public String getInterval() {
        return interval;
    }

    /**
     * rank and score are independent ints, and nothing here derives one from the other.
     */
    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public float getSinceThisMonthExcessRate() {
        return sinceThisMonthExcessRate;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInterval(String interval) {
        this.interval = interval;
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

    /**
     * Every instance reports view type 0, so a multi-type adapter places all these rows under one
     * layout; a different layout would need a distinct return value here.
     */
    @Override
    public int getItemType() {
        return 0;
    }
}
