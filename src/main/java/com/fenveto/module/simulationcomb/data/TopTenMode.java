/*
 * Holds one industry's daily figures: name and codes, a day yield rate, an order value with a
 * 7-day rank, and a second day yield rate tied to the meixIndex inner code and name. It also holds
 * two lists of TopStock entries, one for the buy side and one for the sell side. Every setter
 * stores its argument directly. For the lists, the setter keeps the caller's List reference and
 * the getter returns that same reference, so any later change to the list is visible through this
 * object. Nothing here limits either list to ten entries.
 */
package com.fenveto.module.simulationcomb.data;

import java.util.List;

public class TopTenMode {

    private String industryName;

    private int industryCode;

    /**
     * innerCode identifies this record. meixIndexInnerCode (472) is a separate id for the
     * meixIndex figures, and the two are never compared here.
     */
    private int innerCode;

    private double dayYieldRate;

    private double orderValue;

    /**
     * An int rank, kept apart from orderValue. Nothing here computes or checks it.
     */
    private int orderValueRank7Day;

    private double meixIndexDayYieldRate;

    private int meixIndexInnerCode;

    private String meixIndexName;

    /**
     * May be null if never set. Callers should check it before iterating.
     */
    private List<TopStock> buyTop10;

    private List<TopStock> sellTop10;

    /**
     * One stock entry in the buy or sell list: an average position, a count, its own day yield
     * rate, and its inner code, abbreviation, code and suffix. All fields are plain, with no
     * checks.
     */
    public static class TopStock {
        private double avgPosition;

        private int count;

        private int innerCode;

        private String secuAbbr;

        private double dayYieldRate;

        private String secuCode;

        private String suffix;

        public double getAvgPosition() {
            return avgPosition;
        }

        public int getCount() {
            return count;
        }

        public double getDayYieldRate() {
            return dayYieldRate;
        }

        public int getInnerCode() {
            return innerCode;
        }

        public String getSecuAbbr() {
            return secuAbbr;
        }

        public String getSecuCode() {
            return secuCode;
        }

        public String getSuffix() {
            return suffix;
        }

        public void setAvgPosition(double avgPosition) {
            this.avgPosition = avgPosition;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public void setDayYieldRate(double dayYieldRate) {
            this.dayYieldRate = dayYieldRate;
        }

        public void setInnerCode(int innerCode) {
            this.innerCode = innerCode;
        }

        public void setSecuAbbr(String secuAbbr) {
            this.secuAbbr = secuAbbr;
        }

        public void setSecuCode(String secuCode) {
            this.secuCode = secuCode;
        }

        public void setSuffix(String suffix) {
            this.suffix = suffix;
        }
    }

    public List<TopStock> getBuyTop10() {
        return buyTop10;
    }

    public double getDayYieldRate() {
        return dayYieldRate;
    }

    public int getIndustryCode() {
        return industryCode;
    }

    public String getIndustryName() {
        return industryName;
    }

    public int getInnerCode() {
        return innerCode;
    }

    public double getMeixIndexDayYieldRate() {
        return meixIndexDayYieldRate;
    }

    public int getMeixIndexInnerCode() {
        return meixIndexInnerCode;
    }

    public String getMeixIndexName() {
        return meixIndexName;
    }

    public double getOrderValue() {
        return orderValue;
    }

    public int getOrderValueRank7Day() {
        return orderValueRank7Day;
    }

    public List<TopStock> getSellTop10() {
        return sellTop10;
    }

    /**
     * Stores the reference without a copy. Clearing or adding to the passed list later also
     * changes what getBuyTop10 returns.
     */
    public void setBuyTop10(List<TopStock> buyTop10) {
        this.buyTop10 = buyTop10;
    }

    public void setDayYieldRate(double dayYieldRate) {
        this.dayYieldRate = dayYieldRate;
    }

    public void setIndustryCode(int industryCode) {
        this.industryCode = industryCode;
    }

    public void setIndustryName(String industryName) {
        this.industryName = industryName;
    }

    public void setInnerCode(int innerCode) {
        this.innerCode = innerCode;
    }

    public void setMeixIndexDayYieldRate(double meixIndexDayYieldRate) {
        this.meixIndexDayYieldRate = meixIndexDayYieldRate;
    }

    public void setMeixIndexInnerCode(int meixIndexInnerCode) {
        this.meixIndexInnerCode = meixIndexInnerCode;
    }

    public void setMeixIndexName(String meixIndexName) {
        this.meixIndexName = meixIndexName;
    }

    public void setOrderValue(double orderValue) {
        this.orderValue = orderValue;
    }

    public void setOrderValueRank7Day(int orderValueRank7Day) {
        this.orderValueRank7Day = orderValueRank7Day;
    }

    /**
     * Works the same way as setBuyTop10: the caller's list is kept by reference, and null is
     * accepted.
     */
    public void setSellTop10(List<TopStock> sellTop10) {
        this.sellTop10 = sellTop10;
    }
}
