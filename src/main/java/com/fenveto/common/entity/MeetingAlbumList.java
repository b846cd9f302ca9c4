/*
 * Holds one list response for meeting albums: status and paging fields around a list of Data
 * entries, each entry holding a title, description, images, a rank, a URL and text timestamps.
 * Accessors store and return values as given, and none checks, converts or links one field to
 * another. Reference fields read as null, and numbers and booleans as zero or false, until their
 * setter runs.
 */
package com.fenveto.common.entity;

import java.util.List;

public class MeetingAlbumList {
    private int clientStyle;
    private String code;
    /**
     * Stays null until setData runs, and null is a different state from an empty list for any
     * caller that iterates it.
     */
    private List<Data> data;
    /**
     * Kept apart from data and never computed from it, so a response holding three entries may
     * still report any count here.
     */
    private int dataCount;
    private String devMessage;
    private String key;
    private String loginstate;
    private String message;
    private int messageCode;
    private String object;
    private PageConfig pageConfig;
    private RequestInfo requestInfo;
    private String resultStatus;
    private int st;
    private String token;
    private boolean zip;
    private boolean ziprequestInfo;

    public int getClientStyle() {
        return clientStyle;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list object itself, so adding or removing entries through it changes this
     * response too.
     */
    public List<Data> getData() {
        return data;
    }

    public int getDataCount() {
        return dataCount;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public String getKey() {
        return key;
    }

    public String getLoginstate() {
        return loginstate;
    }

    public String getMessage() {
        return message;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public String getObject() {
        return object;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public int getSt() {
        return st;
    }

    public String getToken() {
        return token;
    }

    public boolean getZip() {
        return zip;
    }


    public void setClientStyle(int clientStyle) {
        this.clientStyle = clientStyle;
    }

    public void setCode(String code) {
        this.code = code;
    }

    /**
     * Keeps the caller's list reference without copying; later changes to that list show up here,
     * and passing null clears the entries.
     */
    public void setData(List<Data> data) {
        this.data = data;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public void setDevMessage(String devMessage) {
        this.devMessage = devMessage;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLoginstate(String loginstate) {
        this.loginstate = loginstate;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    public void setObject(String object) {
        this.object = object;
    }

    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }

    /**
     * Declared static, so an entry can be created without a MeetingAlbumList instance and then
     * added to the list handed to setData.
     */
    public static class Data {

        private int appViewFlag;
        /**
         * createTime and updateTime are kept as text; nothing here parses, compares or orders
         * them.
         */
        private String createTime;
        private String descr;
        private int id;
        private String image;
        private String listImage;
        /**
         * A plain int that defaults to 0; nothing in this type sorts entries by it.
         */
        private int rank;
        private String title;
        private int uid;
        private String updateTime;
        private String url;

        public int getAppViewFlag() {
            return appViewFlag;
        }

        public String getCreateTime() {
            return createTime;
        }

        public String getDescr() {
            return descr;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public String getListImage() {
            return listImage;
        }

        public int getRank() {
            return rank;
        }

        public String getTitle() {
            return title;
        }

        public int getUid() {
            return uid;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getUrl() {
            return url;
        }

        public void setAppViewFlag(int appViewFlag) {
            this.appViewFlag = appViewFlag;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDescr(String descr) {
            this.descr = descr;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setListImage(String listImage) {
            this.listImage = listImage;
        }

        public void setRank(int rank) {
            this.rank = rank;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
