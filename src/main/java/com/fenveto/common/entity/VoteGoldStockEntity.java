/*
 * Holds a gold-stock vote result as a status envelope (message, messageCode, resultStatus and the
 * zip flag), one ActivityInfo header with activity identifiers, time and week, and a list of Data
 * rows that each carry a security's codes, names and up/down vote counts for several investor
 * groups. Every member is a plain field with a getter and setter, and nothing is computed, checked
 * or copied. Callers therefore read back exactly what was stored: unset numbers read as 0, the
 * boolean as false and references as null.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * @describe : 投票金股
 */
public class VoteGoldStockEntity {

    /**
     * The field is named object but typed ActivityInfo, so it can only hold the activity header;
     * it stays null until setObject is called.
     */
    private ActivityInfo object;
    private boolean zip;
    private String message;
    private String resultStatus;
    private int messageCode;
    /**
     * Null until set; setData keeps the caller's list reference, so later changes to that list
     * show through getData.
     */
    private List<Data> data;


    public List<Data> getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public ActivityInfo getObject() {
        return object;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public boolean isZip() {
        return zip;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public void setObject(ActivityInfo object) {
        this.object = object;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }




    /**
     * One row of vote tallies, with counts in raise/down pairs for each group (sell seats,
     * private, non-public, public) plus totalVoteNum. The class does not derive totalVoteNum from
     * the pairs or check that they agree, so whoever fills the row must keep them consistent.
     */
    public static class Data {
        private int innerCode;
        private String companyName;
        private String secuName;
        private String urlFunction;
        /**
         * Each count below is an int that defaults to 0 when never set and is never clamped;
         * negative values are stored as given.
         */
        private int sellRaiseNum; // 主卖席位调整目标价上调票数
        private int sellDownNum; // 主卖席位调整目标价下调票数
        private int privateRaiseNum; // 私募调仓目标价上调票数
        private int privateDownNum; // 私募调仓目标价下调票数
        private int otherBuyRaiseNum; // 非公募调仓目标价上调票数
        private int otherBuyDownNum; // 非公募调仓目标价下调票数
        private int publicRaiseNum; // 公募调仓目标价上调票数
        private int publicDownNum; // 公募调仓目标价下调票数
        private int totalVoteNum; // 投票总数
        /**
         * Vote status is a bare int with no enum or range check here, so any value set is returned
         * unchanged.
         */
        private int voteType; // 票的状态

        public String getCompanyName() {
            return companyName;
        }

        public int getInnerCode() {
            return innerCode;
        }

        public int getOtherBuyDownNum() {
            return otherBuyDownNum;
        }

        public int getOtherBuyRaiseNum() {
            return otherBuyRaiseNum;
        }

        public int getPrivateDownNum() {
            return privateDownNum;
        }

        public int getPrivateRaiseNum() {
            return privateRaiseNum;
        }

        public int getPublicDownNum() {
            return publicDownNum;
        }

        public int getPublicRaiseNum() {
            return publicRaiseNum;
        }

        public String getSecuName() {
            return secuName;
        }

        public int getSellDownNum() {
            return sellDownNum;
        }

        public int getSellRaiseNum() {
            return sellRaiseNum;
        }

        public int getTotalVoteNum() {
            return totalVoteNum;
        }

        public String getUrlFunction() {
            return urlFunction;
        }

        public int getVoteType() {
            return voteType;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public void setInnerCode(int innerCode) {
            this.innerCode = innerCode;
        }

        public void setOtherBuyDownNum(int otherBuyDownNum) {
            this.otherBuyDownNum = otherBuyDownNum;
        }

        public void setOtherBuyRaiseNum(int otherBuyRaiseNum) {
            this.otherBuyRaiseNum = otherBuyRaiseNum;
        }

        public void setPrivateDownNum(int privateDownNum) {
            this.privateDownNum = privateDownNum;
        }

        public void setPrivateRaiseNum(int privateRaiseNum) {
            this.privateRaiseNum = privateRaiseNum;
        }

        public void setPublicDownNum(int publicDownNum) {
            this.publicDownNum = publicDownNum;
        }

        public void setPublicRaiseNum(int publicRaiseNum) {
            this.publicRaiseNum = publicRaiseNum;
        }

        public void setSecuName(String secuName) {
            this.secuName = secuName;
        }

        public void setSellDownNum(int sellDownNum) {
            this.sellDownNum = sellDownNum;
        }

        public void setSellRaiseNum(int sellRaiseNum) {
            this.sellRaiseNum = sellRaiseNum;
        }

        public void setTotalVoteNum(int totalVoteNum) {
            this.totalVoteNum = totalVoteNum;
        }

        public void setUrlFunction(String urlFunction) {
            this.urlFunction = urlFunction;
        }

        public void setVoteType(int voteType) {
            this.voteType = voteType;
        }
    }

    /**
     * Header for the voting activity: two long identifiers, a time kept as an unparsed String, and
     * the week number, all stored by the setters as given.
     */
    public static class ActivityInfo{
        private long id;
        private long activityId;
        private String time;
        private int week; // 第几周

        public long getActivityId() {
            return activityId;
        }

        public long getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public int getWeek() {
            return week;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }
}
