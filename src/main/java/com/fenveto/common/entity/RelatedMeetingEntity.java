/*
 * Models a response holding an int messageCode and a list of Data records. Each Data record
 * describes one related item with timing, report classification, security and author fields, and
 * AuthorList describes one author inside a Data record. All three classes are mutable beans whose
 * accessors only read and assign fields. The nested classes are static, so they can be created
 * without an enclosing instance.
 */
package com.fenveto.common.entity;

import java.util.List;

public class RelatedMeetingEntity {

    /**
     * messageCode defaults to 0 when never set, so an absent code and a code of 0 look the same.
     */
    private int messageCode;
    /**
     * data stays null until setData is called, so callers iterating it must handle null as well as
     * an empty list. The setter stores the given list itself.
     */
    private List<Data> data;

    public List<Data> getData() {
        return data;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    /**
     * Each Data carries two separate long identifiers, id and dataId, plus dataType; nothing here
     * links dataId to dataType.
     */
    public static class Data {
        private long id; //357600
        /**
         * startTime, endTime and infoDate are kept as text in the sender's format. Nothing here
         * parses or checks them, so comparisons on them are string comparisons.
         */
        private String startTime; //"2022-07-07 15:24:01.0"
        private String endTime; //"2022-07-07 15:24:02.0"
        private String title;
        private long dataId; //31
        private int dataType; //8
        private String picture;
        /**
         * The URL fields default to null when never set, so an unset URL and an empty one are two
         * distinct states a caller may meet.
         */
        private String resourceUrl; //""
        private String resourceUrlSmall; //""
        private String infoDate; //20220707
        private String reportType; // "macrostrategy"
        private String reportSubType; // "polisubpoli"
        /**
         * reportRate, secuList and authorList are stored by reference, and the getters return the
         * same list objects, so edits made through them change this record.
         */
        private List<String> reportRate; //["buy", "增持"]
        private List<String> secuList; //[]
        private String orgName;
        private String secuAbbr; //""
        private List<AuthorList> authorList;
        /**
         * relayType, isEnd and permissionLabel are unchecked ints that read 0 until set.
         */
        private int  relayType; //1
        private int isEnd; //1
        /**
         * authorName is independent of authorList, and neither setter updates the other.
         */
        private String authorName;
        private int permissionLabel; //0

        public long getId() {
            return id;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getTitle() {
            return title;
        }

        public long getDataId() {
            return dataId;
        }

        public int getDataType() {
            return dataType;
        }

        public String getPicture() {
            return picture;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public String getResourceUrlSmall() {
            return resourceUrlSmall;
        }

        public String getInfoDate() {
            return infoDate;
        }

        public String getReportType() {
            return reportType;
        }

        public String getReportSubType() {
            return reportSubType;
        }

        public List<String> getReportRate() {
            return reportRate;
        }

        public List<String> getSecuList() {
            return secuList;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getSecuAbbr() {
            return secuAbbr;
        }

        public List<AuthorList> getAuthorList() {
            return authorList;
        }

        public int getRelayType() {
            return relayType;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public String getAuthorName() {
            return authorName;
        }

        public int getPermissionLabel() {
            return permissionLabel;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setDataId(long dataId) {
            this.dataId = dataId;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setPicture(String picture) {
            this.picture = picture;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public void setResourceUrlSmall(String resourceUrlSmall) {
            this.resourceUrlSmall = resourceUrlSmall;
        }

        public void setInfoDate(String infoDate) {
            this.infoDate = infoDate;
        }

        public void setReportType(String reportType) {
            this.reportType = reportType;
        }

        public void setReportSubType(String reportSubType) {
            this.reportSubType = reportSubType;
        }

        public void setReportRate(List<String> reportRate) {
            this.reportRate = reportRate;
        }

        public void setSecuList(List<String> secuList) {
            this.secuList = secuList;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setSecuAbbr(String secuAbbr) {
            this.secuAbbr = secuAbbr;
        }

        public void setAuthorList(List<AuthorList> authorList) {
            this.authorList = authorList;
        }

        public void setRelayType(int relayType) {
            this.relayType = relayType;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public void setPermissionLabel(int permissionLabel) {
            this.permissionLabel = permissionLabel;
        }
    }

    /**
     * Each instance is one author entry, and Data.authorList holds a List of these.
     */
    public static class AuthorList {
        private long id; //494
        private String userName;
        /**
         * position defaults to null when never set, which is distinct from an empty string.
         */
        private String position; //""

        public long getId() {
            return id;
        }

        public String getUserName() {
            return userName;
        }

        public String getPosition() {
            return position;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setPosition(String position) {
            this.position = position;
        }
    }
}
