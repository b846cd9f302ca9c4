/*
 * Holds an award ranking as two ints, both 0 until set.
 */
package com.fenveto.common.entity;

public class AwardDetailInfo {
    private int rankCount;//获奖人数
    /**
     * rankName is an int, so it holds a rank number and not text.
     */
    private int rankName;//榜单名次
    
    public int getRankCount() {
        return rankCount;
    }
    
    public int getRankName() {
        return rankName;
    }
    
    public void setRankCount(int rankCount) {
        this.rankCount = rankCount;
    }
    
    public void setRankName(int rankName) {
        this.rankName = rankName;
    }
}
