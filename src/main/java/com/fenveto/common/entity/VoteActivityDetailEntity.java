/*
 * Wraps a response for a vote activity. The outer object carries message, messageCode,
 * resultStatus and zip, alongside a nested Detail that holds the activity's own fields. Both
 * classes are Serializable plain beans whose accessors pass values through without checks. Callers
 * reach the activity data through getObject(), which returns null until it is set.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape. Adding or changing
 * members therefore changes it, and older serialized forms no longer read back.
 */
public class VoteActivityDetailEntity implements Serializable {

    private Detail object;
    private boolean zip;
    private String message;
    private String resultStatus;
    private int messageCode;

    public String getMessage() {
        return message;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public Detail getObject() {
        return object;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public boolean isZip() {
        return zip;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public void setObject(Detail object) {
        this.object = object;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }

    /**
     * The class is static and nested, so it can be created and serialized without an outer
     * instance. It is Serializable in its own right, which serializing the outer object field
     * requires.
     */
    public static class Detail implements Serializable{

        private long activityId;
        /**
         * startTime and endTime are Strings, and no order between them is checked here.
         */
        private String endTime;
        private long id;
        private long lastActivityId;
        private long lastId;
        private String ruleContent;
        private String ruleUrl;
        private String startTime;
        private String title;
        /**
         * totalVoteNum and voteNum are set independently, and nothing keeps voteNum at or below
         * totalVoteNum.
         */
        private int totalVoteNum;
        private int voteNum;
        private int week;

        public long getActivityId() {
            return activityId;
        }

        public String getEndTime() {
            return endTime;
        }

        public long getId() {
            return id;
        }

        public long getLastActivityId() {
            return lastActivityId;
        }

        public long getLastId() {
            return lastId;
        }

        public String getRuleContent() {
            return ruleContent;
        }

        public String getRuleUrl() {
            return ruleUrl;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getTitle() {
            return title;
        }

        public int getTotalVoteNum() {
            return totalVoteNum;
        }

        public int getVoteNum() {
            return voteNum;
        }

        public int getWeek() {
            return week;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setLastActivityId(long lastActivityId) {
            this.lastActivityId = lastActivityId;
        }

        public void setLastId(long lastId) {
            this.lastId = lastId;
        }

        public void setRuleContent(String ruleContent) {
            this.ruleContent = ruleContent;
        }

        public void setRuleUrl(String ruleUrl) {
            this.ruleUrl = ruleUrl;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTotalVoteNum(int totalVoteNum) {
            this.totalVoteNum = totalVoteNum;
        }

        public void setVoteNum(int voteNum) {
            this.voteNum = voteNum;
        }

        public void setWeek(int week) {
            this.week = week;
        }
    }
}
