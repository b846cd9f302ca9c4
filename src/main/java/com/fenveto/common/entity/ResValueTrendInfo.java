/*
 * Mutable data point for a research trend: a date string, a rank description, a rank number and a
 * float value. It is not Serializable, and every field is null or 0 until set.
 */
package com.fenveto.common.entity;

public class ResValueTrendInfo
{
    /**
     * Kept as text; nothing here parses or orders dates.
     */
    private String date;                                                        // 日期
    private String researchRankDesc;                                            // 调研排名描述
    private int researchRankNum;                                                // 调研排名
    /**
     * A float keeps about 7 significant digits: 12345.678 is stored as 12345.677734375.
     */
    private float researchValue;                                                // 调研值

    public String getDate() {
        return date;
    }

    public String getResearchRankDesc() {
        return researchRankDesc;
    }

    public int getResearchRankNum() {
        return researchRankNum;
    }

    public float getResearchValue() {
        return researchValue;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setResearchRankDesc(String researchRankDesc) {
        this.researchRankDesc = researchRankDesc;
    }

    public void setResearchRankNum(int researchRankNum) {
        this.researchRankNum = researchRankNum;
    }

    public void setResearchValue(float researchValue) {
        this.researchValue = researchValue;
    }
}
