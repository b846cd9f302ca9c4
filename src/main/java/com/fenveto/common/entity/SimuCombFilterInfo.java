/*
 * Collects filter settings: a company type, an industry code, a list of RankPostInfo rank entries
 * and a list of LabelFilterInfo entries. Both lists start as empty ArrayLists, so a new filter can
 * be appended to without a null check, but the setters accept null and replace the list reference.
 */
package com.fenveto.common.entity;

import java.util.ArrayList;
import java.util.List;

public class SimuCombFilterInfo {

    private int companyType;
    private List<RankPostInfo> ranks = new ArrayList<>();
    /**
     * industryCode starts at 1 while companyType starts at 0, so an untouched filter carries
     * industryCode 1 and companyType 0.
     */
    private int industryCode = 1;
    private List<LabelFilterInfo> more = new ArrayList<>();

    public int getCompanyType() {
        return companyType;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    /**
     * getMore and getRanks return the stored lists themselves, so adding to a returned list
     * changes this filter.
     */
    public List<LabelFilterInfo> getMore() {
        return more;
    }

    public List<RankPostInfo> getRanks() {
        return ranks;
    }

    public void setCompanyType(int companyType) {
        this.companyType = companyType;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setMore(List<LabelFilterInfo> more) {
        this.more = more;
    }

    public void setRanks(List<RankPostInfo> ranks) {
        this.ranks = ranks;
    }

    /**
     * RankPostInfo is a static nested class, so it can be created without an outer
     * SimuCombFilterInfo; its three ints, key, rankScope and timeFlag, are all 0 until set.
     */
    public static class RankPostInfo {
        private int key;
        private int rankScope;
        private int timeFlag;

        public int getKey() {
            return key;
        }

        public int getRankScope() {
            return rankScope;
        }

        public int getTimeFlag() {
            return timeFlag;
        }

        public void setKey(int key) {
            this.key = key;
        }

        public void setRankScope(int rankScope) {
            this.rankScope = rankScope;
        }

        public void setTimeFlag(int timeFlag) {
            this.timeFlag = timeFlag;
        }
    }

}
