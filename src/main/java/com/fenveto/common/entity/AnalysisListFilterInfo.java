/*
 * Holds the filter values for a list request, with defaults applied at construction: createDur 0,
 * lastOrderTime 2, and -1 for indexLableId, charType and workYearType. Callers overwrite these
 * through setters. Fields without an initializer, such as year, xcfFlag and achievementCode, start
 * at 0.
 */
package com.fenveto.common.entity;

import java.util.ArrayList;
import java.util.List;

/**
 * @title 分仓统计列表的请求参数
 */
public class AnalysisListFilterInfo {
    private int createDur = 0;
    private int lastOrderTime = 2;
    private int xcfFlag;
    /**
     * Starts as an empty ArrayList rather than null, so callers can add entries directly.
     * setYieldRanks replaces the reference and may replace it with null.
     */
    private List<YieldRank> yieldRanks = new ArrayList<>();//收益
    private int achievementCode;
    /**
     * -1 is the starting value here, distinct from the 0 an uninitialized int would get. What -1
     * means to the receiver is not defined in this class.
     */
    private int indexLableId = -1;
    private int charType = -1;//投资风格
    private int workYearType = -1;//员工年限
    private int year;

    public AnalysisListFilterInfo() {
    }

    public int getAchievementCode() {
        return achievementCode;
    }

    public int getCharType() {
        return charType;
    }

    public int getCreateDur() {
        return createDur;
    }

    public int getIndexLableId() {
        return indexLableId;
    }

    public int getLastOrderTime() {
        return lastOrderTime;
    }

    public int getWorkYearType() {
        return workYearType;
    }

    public int getXcfFlag() {
        return xcfFlag;
    }

    public int getYear() {
        return year;
    }

    public List<YieldRank> getYieldRanks() {
        return yieldRanks;
    }

    public void setAchievementCode(int achievementCode) {
        this.achievementCode = achievementCode;
    }

    public void setCharType(int charType) {
        this.charType = charType;
    }

    public void setCreateDur(int createDur) {
        this.createDur = createDur;
    }

    public void setIndexLableId(int indexLableId) {
        this.indexLableId = indexLableId;
    }

    public void setLastOrderTime(int lastOrderTime) {
        this.lastOrderTime = lastOrderTime;
    }

    public void setWorkYearType(int workYearType) {
        this.workYearType = workYearType;
    }

    public void setXcfFlag(int xcfFlag) {
        this.xcfFlag = xcfFlag;
    }

    public void setYear(int year) {
        this.year = year;
    }

    public void setYieldRanks(List<YieldRank> yieldRanks) {
        this.yieldRanks = yieldRanks;
    }

    public static class YieldRank {
        private int yieldType;
        /**
         * Each YieldRank gets its own new RankPostInfo instead of null. Because of this, getValue
         * returns non-null unless setValue was given null.
         */
        private SimuCombFilterInfo.RankPostInfo value = new SimuCombFilterInfo.RankPostInfo();

        public SimuCombFilterInfo.RankPostInfo getValue() {
            return value;
        }

        /**
         * yieldType starts at 0 and is paired with the value above by the caller. Nothing here
         * checks which types are valid.
         */
        public int getYieldType() {
            return yieldType;
        }

        public void setValue(SimuCombFilterInfo.RankPostInfo value) {
            this.value = value;
        }

        public void setYieldType(int yieldType) {
            this.yieldType = yieldType;
        }
    }

}
