/*
 * Gathers an author's identity, a combination's details, several float metrics in value and total
 * pairs, and three lists into one mutable bean; one list holds nested ResearchObject rank entries.
 * The setters store lists by reference and the getters return them as they are, so a caller that
 * changes a returned list changes this object's state. An unset list reads as null rather than
 * empty. retracementTotalValue has two setters, one taking an int and one a float, and both write
 * the same float field.
 */
package com.fenveto.common.entity;

import java.util.List;

public class MyResearchValueInfo {
    private long authorCode;
    private String authorHeadImgUrl;
    private String authorName;
    private String bestCombDesc;
    private String bestRecommendDesc;
    private long combId;
    private int combIndustryCode;
    private String combIndustryName;
    private String combName;
    private String companyAbbr;
    /**
     * enableCompanyHomePage is an int rather than a boolean, so any value is stored as given and
     * nothing maps it to true or false.
     */
    private int enableCompanyHomePage;
    /**
     * Each metric comes as a value and total pair (excess, retracement, secu); the class keeps the
     * two members of each pair independent and never computes a total from its value.
     */
    private float excessTotalValue;
    private float excessValue;
    /**
     * industryStrs and yearList are string lists, and no ordering or uniqueness is enforced here.
     */
    private List<String> industryStrs;
    private List<ResearchObject> researchRankList;
    private float researchValue;
    private float retracementTotalValue;
    private float retracementValue;
    private float secuTotalValue;
    private float secuValue;
    private List<String> yearList;

    /**
     * ResearchObject is a static nested class, so it can be created without an enclosing
     * MyResearchValueInfo and holds no reference to one; researchRankList holds its instances.
     */
    public static class ResearchObject {
        private long innerCode;
        private int researchRankNum;
        /**
         * The rank number, rate, string and type are stored independently; the string is not
         * derived from the number or the rate.
         */
        private float researchRankRate;
        private String researchRankStr;
        private int researchRankType;

        public long getInnerCode() {
            return this.innerCode;
        }

        public int getResearchRankNum() {
            return this.researchRankNum;
        }

        public float getResearchRankRate() {
            return this.researchRankRate;
        }

        public String getResearchRankStr() {
            return this.researchRankStr;
        }

        public int getResearchRankType() {
            return this.researchRankType;
        }

        public void setInnerCode(long innerCode) {
            this.innerCode = innerCode;
        }

        public void setResearchRankNum(int researchRankNum) {
            this.researchRankNum = researchRankNum;
        }

        public void setResearchRankRate(float researchRankRate) {
            this.researchRankRate = researchRankRate;
        }

        public void setResearchRankStr(String researchRankStr) {
            this.researchRankStr = researchRankStr;
        }

        public void setResearchRankType(int researchRankType) {
            this.researchRankType = researchRankType;
        }
    }

    public long getAuthorCode() {
        return this.authorCode;
    }

    public String getAuthorHeadImgUrl() {
        return this.authorHeadImgUrl;
    }

    public String getAuthorName() {
        return this.authorName;
    }

    public String getBestCombDesc() {
        return this.bestCombDesc;
    }

    public String getBestRecommendDesc() {
        return this.bestRecommendDesc;
    }

    public long getCombId() {
        return this.combId;
    }

    public int getCombIndustryCode() {
        return this.combIndustryCode;
    }

    public String getCombIndustryName() {
        return this.combIndustryName;
    }

    public String getCombName() {
        return this.combName;
    }

    public String getCompanyAbbr() {
        return this.companyAbbr;
    }

    public int getEnableCompanyHomePage() {
        return this.enableCompanyHomePage;
    }

    public float getExcessTotalValue() {
        return this.excessTotalValue;
    }

    public float getExcessValue() {
        return this.excessValue;
    }

    public List<String> getIndustryStrs() {
        return this.industryStrs;
    }

    public List<ResearchObject> getResearchRankList() {
        return this.researchRankList;
    }

    public float getResearchValue() {
        return this.researchValue;
    }

    public float getRetracementTotalValue() {
        return this.retracementTotalValue;
    }

    public float getRetracementValue() {
        return this.retracementValue;
    }

    public float getSecuTotalValue() {
        return this.secuTotalValue;
    }

    public float getSecuValue() {
        return this.secuValue;
    }

    public List<String> getYearList() {
        return this.yearList;
    }

    public void setAuthorCode(long authorCode) {
        this.authorCode = authorCode;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setBestCombDesc(String bestCombDesc) {
        this.bestCombDesc = bestCombDesc;
    }

    public void setBestRecommendDesc(String bestRecommendDesc) {
        this.bestRecommendDesc = bestRecommendDesc;
    }

    public void setCombId(long combId) {
        this.combId = combId;
    }

    public void setCombIndustryCode(int combIndustryCode) {
        this.combIndustryCode = combIndustryCode;
    }

    public void setCombIndustryName(String combIndustryName) {
        this.combIndustryName = combIndustryName;
    }

    public void setCombName(String combName) {
        this.combName = combName;
    }

    public void setCompanyAbbr(String companyAbbr) {
        this.companyAbbr = companyAbbr;
    }

    public void setEnableCompanyHomePage(int enableCompanyHomePage) {
        this.enableCompanyHomePage = enableCompanyHomePage;
    }

    public void setExcessTotalValue(float excessTotalValue) {
        this.excessTotalValue = excessTotalValue;
    }

    public void setExcessValue(float excessValue) {
        this.excessValue = excessValue;
    }

    public void setIndustryStrs(List<String> industryStrs) {
        this.industryStrs = industryStrs;
    }

    public void setResearchRankList(List<ResearchObject> researchRankList) {
        this.researchRankList = researchRankList;
    }

    /**
     * researchValue is a float, unlike the long scores of MyInfluenceEntity, so fractional values
     * are kept.
     */
    public void setResearchValue(float researchValue) {
        this.researchValue = researchValue;
    }

    /**
     * Widens the int to float before storing it. Ints up to 16,777,216 in magnitude convert
     * exactly, and larger ones round, so 16,777,217 is stored as 16,777,216. An int argument
     * selects this overload, while a long or float argument selects the float overload below.
     */
    public void setRetracementTotalValue(int retracementTotalValue) {
        this.retracementTotalValue = (float) retracementTotalValue;
    }

    public void setRetracementValue(float retracementValue) {
        this.retracementValue = retracementValue;
    }

    public void setSecuTotalValue(float secuTotalValue) {
        this.secuTotalValue = secuTotalValue;
    }

    public void setSecuValue(float secuValue) {
        this.secuValue = secuValue;
    }

    public void setYearList(List<String> yearList) {
        this.yearList = yearList;
    }

    /**
     * This is the float overload of the setter above; both assign retracementTotalValue, so
     * whichever is called last sets the value.
     */
    public void setRetracementTotalValue(float retracementTotalValue) {
        this.retracementTotalValue = retracementTotalValue;
    }
}
