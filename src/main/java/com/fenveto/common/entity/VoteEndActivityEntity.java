/*
 * Wraps a server reply: a message code plus a list of entries, each with an id, an activity id and
 * a week label. The nested type is what each list element is parsed into.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class VoteEndActivityEntity implements Serializable {
    /**
     * Null when the reply has no data array, so callers must check before they iterate over it.
     */
    private List<Data> data;
    /**
     * An int status from the reply; 0 when it is missing.
     */
    private int messageCode;

    public VoteEndActivityEntity() {
    }

    public List<Data> getData() {
        return data;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    /**
     * Static, so it holds no reference to an outer object and can be created on its own, which a
     * reflective mapper needs when it builds list elements.
     */
    public static class Data implements Serializable {
        private long activityId;
        private long id;
        /**
         * The week label is kept as text, with no parsing into a date or a number.
         */
        private String week;

        public Data() {
        }

        public long getActivityId() {
            return activityId;
        }

        public void setActivityId(long activityId) {
            this.activityId = activityId;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getWeek() {
            return week;
        }

        public void setWeek(String week) {
            this.week = week;
        }
    }
}
