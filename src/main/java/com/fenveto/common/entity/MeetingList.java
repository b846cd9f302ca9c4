/*
 * Holds one list response for meetings: status and paging fields around a list of Data entries,
 * each entry holding times, organisation, join links, media fields, flags and two nested lists of
 * Analyst and SecuList items. Every nested type is a static class, so entries and their parts can
 * be built on their own and attached through setters. Accessors only store or return values as
 * given; none validates, converts or derives a field, so counts, flags and text times hold
 * whatever was set. Unset reference fields read as null and unset numbers as zero.
 */
package com.fenveto.common.entity;

import java.util.List;

public class MeetingList {

    private int clientStyle;
    private String code;
    /**
     * Null until setData runs, and nothing in this class ties its size to dataCount.
     */
    private List<Data> data;
    /**
     * A separate int, so a response with two entries in data may report any count here.
     */
    private int dataCount;
    private String devMessage;
    private String key;
    private String loginstate;
    private String message;
    private int messageCode;
    /**
     * Typed as Object here, unlike the String field of the same name in MeetingAlbumList, so it
     * can hold a value of any type.
     */
    private Object object;
    private PageConfig pageConfig;
    private RequestInfo requestInfo;
    private String resultStatus;
    private int st;
    private String token;
    /**
     * Defaults to false until setZip is called.
     */
    private boolean zip;

    public int getClientStyle() {
        return clientStyle;
    }

    public String getCode() {
        return code;
    }

    /**
     * Returns the stored list itself, so changes made through the result also change this
     * response.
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

    /**
     * Callers must cast the result before using it as a specific type, and a wrong cast throws
     * ClassCastException at the call site.
     */
    public Object getObject() {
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
     * Stores the reference without copying it, so later edits to the caller's list show up here.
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

    /**
     * Accepts any object, null included, with no type check.
     */
    public void setObject(Object object) {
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
     * Declared static, so an entry can be created without a MeetingList instance and then placed
     * in the list passed to setData.
     */
    public static class Data {
        /**
         * Null until setAnalyst runs, which callers must treat apart from an empty list.
         */
        private List<Analyst> analyst;
        /**
         * Buyer declares no fields, so this reference only records whether a Buyer object is
         * present.
         */
        private Buyer buyer;
        /**
         * startTime and endTime are kept as text; nothing checks that the end comes after the
         * start.
         */
        private String endTime;
        private String logo;
        private int readNum;
        private String recommend;
        private String researchObject;
        /**
         * Holds SecuList items, and it too is null until set.
         */
        private List<SecuList> secuList;
        private String share;
        private String startTime;
        private String subtitle;
        private String title;
        /**
         * A long, unlike the int dataId: a value such as 3000000000 fits here but would overflow
         * dataId.
         */
        private long id;
        private int subType;
        /**
         * The attendee, organizer and panelist join URLs and their tokens sit in separate fields,
         * and no setter updates one when another changes.
         */
        private String attendeeJoinUrl;
        private String organizerJoinUrl;

        private String activityDesc;
        private int activityType;
        private int activityVipFlag;
        private String address;
        private String applyDeadlineTime;
        private String attendPersion;
        private String attendeeAShortJoinUrl;
        private String attendeeToken;
        /**
         * authorCode and orgCode are longs, while most other numeric codes in this entry are ints.
         */
        private long authorCode;
        private String authorHeadImgUrl;
        private String authorName;
        private String city;
        private String contact;
        private String createTime;
        /**
         * dataId and dataType are plain ints, so setting one never affects the other.
         */
        private int dataId;
        private int dataType;
        private int distance;
        private String fileAttr;
        private int followFlag;
        private String form;
        private String functionUrl;
        /**
         * isEnd and isJoinIn are ints rather than booleans, so any int can be stored, not only 0
         * and 1.
         */
        private int isEnd;
        private int isJoinIn;
        private String lyPeople;
        private String mapPosition;
        private int meetingLabel;
        private int meetingType;
        private int openFlag;
        private long orgCode;
        private int orgFlag;
        private String orgName;
        private String panelistJoinUrl;
        private String panelistToken;
        private int permissionLabel;
        private int playTimes;
        private int playType;
        private int recommendObjType;
        private int recommendType;
        private int relayType;
        private String resourceUrl;
        private String resourceUrlSmall;
        private int subscribeType;
        private int summaryStatus;
        private int thirdMeetingType;
        private int topFlag;
        private String updateTime;
        /**
         * vodDuration is an int, while vodNumber is text.
         */
        private int vodDuration;
        private String vodNumber;
        private String webcastId;
        private String webcastNumber;
        private int whiteListFlag;
        /**
         * Declared apart from the other token fields, and its accessors work the same way theirs
         * do.
         */
        private String organizerToken;

        public String getActivityDesc() {
            return activityDesc;
        }

        public int getActivityType() {
            return activityType;
        }

        public int getActivityVipFlag() {
            return activityVipFlag;
        }

        public String getAddress() {
            return address;
        }

        /**
         * Returns the stored Analyst list itself, or null if setAnalyst was never called.
         */
        public List<Analyst> getAnalyst() {
            return analyst;
        }

        public String getApplyDeadlineTime() {
            return applyDeadlineTime;
        }

        public String getAttendPersion() {
            return attendPersion;
        }

        public String getAttendeeAShortJoinUrl() {
            return attendeeAShortJoinUrl;
        }

        public String getAttendeeJoinUrl() {
            return attendeeJoinUrl;
        }

        public String getAttendeeToken() {
            return attendeeToken;
        }

        public long getAuthorCode() {
            return authorCode;
        }

        public String getAuthorHeadImgUrl() {
            return authorHeadImgUrl;
        }

        public String getAuthorName() {
            return authorName;
        }

        public Buyer getBuyer() {
            return buyer;
        }

        public String getCity() {
            return city;
        }

        public String getContact() {
            return contact;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getDataId() {
            return dataId;
        }

        public int getDataType() {
            return dataType;
        }

        public int getDistance() {
            return distance;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getFileAttr() {
            return fileAttr;
        }

        public int getFollowFlag() {
            return followFlag;
        }

        public String getForm() {
            return form;
        }

        public String getFunctionUrl() {
            return functionUrl;
        }

        /**
         * Returns the long id unchanged, so callers that keep it in an int may lose the high bits.
         */
        public long getId() {
            return id;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public int getIsJoinIn() {
            return isJoinIn;
        }

        public String getLogo() {
            return logo;
        }

        public String getLyPeople() {
            return lyPeople;
        }

        public String getMapPosition() {
            return mapPosition;
        }

        public int getMeetingLabel() {
            return meetingLabel;
        }

        public int getMeetingType() {
            return meetingType;
        }

        public int getOpenFlag() {
            return openFlag;
        }

        public long getOrgCode() {
            return orgCode;
        }

        public int getOrgFlag() {
            return orgFlag;
        }

        public String getOrgName() {
            return orgName;
        }

        public String getOrganizerJoinUrl() {
            return organizerJoinUrl;
        }

        public String getOrganizerToken() {
            return organizerToken;
        }

        public String getPanelistJoinUrl() {
            return panelistJoinUrl;
        }

        public String getPanelistToken() {
            return panelistToken;
        }

        public int getPermissionLabel() {
            return permissionLabel;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public int getPlayType() {
            return playType;
        }

        public int getReadNum() {
            return readNum;
        }

        public String getRecommend() {
            return recommend;
        }

        public int getRecommendObjType() {
            return recommendObjType;
        }

        public int getRecommendType() {
            return recommendType;
        }

        public int getRelayType() {
            return relayType;
        }

        public String getResearchObject() {
            return researchObject;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public String getResourceUrlSmall() {
            return resourceUrlSmall;
        }

        /**
         * Returns the stored SecuList list itself, so edits through it change this entry.
         */
        public List<SecuList> getSecuList() {
            return secuList;
        }

        public String getShare() {
            return share;
        }

        public String getStartTime() {
            return startTime;
        }

        public int getSubType() {
            return subType;
        }

        public int getSubscribeType() {
            return subscribeType;
        }

        public String getSubtitle() {
            return subtitle;
        }

        public int getSummaryStatus() {
            return summaryStatus;
        }

        public int getThirdMeetingType() {
            return thirdMeetingType;
        }

        public String getTitle() {
            return title;
        }

        public int getTopFlag() {
            return topFlag;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getVodDuration() {
            return vodDuration;
        }

        public String getVodNumber() {
            return vodNumber;
        }

        public String getWebcastId() {
            return webcastId;
        }

        public String getWebcastNumber() {
            return webcastNumber;
        }

        public int getWhiteListFlag() {
            return whiteListFlag;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public void setActivityVipFlag(int activityVipFlag) {
            this.activityVipFlag = activityVipFlag;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        /**
         * Keeps the caller's list reference as given, without copying it.
         */
        public void setAnalyst(List<Analyst> analyst) {
            this.analyst = analyst;
        }

        public void setApplyDeadlineTime(String applyDeadlineTime) {
            this.applyDeadlineTime = applyDeadlineTime;
        }

        public void setAttendPersion(String attendPersion) {
            this.attendPersion = attendPersion;
        }

        public void setAttendeeAShortJoinUrl(String attendeeAShortJoinUrl) {
            this.attendeeAShortJoinUrl = attendeeAShortJoinUrl;
        }

        public void setAttendeeJoinUrl(String attendeeJoinUrl) {
            this.attendeeJoinUrl = attendeeJoinUrl;
        }

        public void setAttendeeToken(String attendeeToken) {
            this.attendeeToken = attendeeToken;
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

        /**
         * Stores the Buyer reference as given; null is accepted.
         */
        public void setBuyer(Buyer buyer) {
            this.buyer = buyer;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setDataId(int dataId) {
            this.dataId = dataId;
        }

        public void setDataType(int dataType) {
            this.dataType = dataType;
        }

        public void setDistance(int distance) {
            this.distance = distance;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setFileAttr(String fileAttr) {
            this.fileAttr = fileAttr;
        }

        public void setFollowFlag(int followFlag) {
            this.followFlag = followFlag;
        }

        public void setForm(String form) {
            this.form = form;
        }

        public void setFunctionUrl(String functionUrl) {
            this.functionUrl = functionUrl;
        }

        /**
         * An int argument widens to long without loss.
         */
        public void setId(long id) {
            this.id = id;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public void setIsJoinIn(int isJoinIn) {
            this.isJoinIn = isJoinIn;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public void setLyPeople(String lyPeople) {
            this.lyPeople = lyPeople;
        }

        public void setMapPosition(String mapPosition) {
            this.mapPosition = mapPosition;
        }

        public void setMeetingLabel(int meetingLabel) {
            this.meetingLabel = meetingLabel;
        }

        public void setMeetingType(int meetingType) {
            this.meetingType = meetingType;
        }

        public void setOpenFlag(int openFlag) {
            this.openFlag = openFlag;
        }

        public void setOrgCode(long orgCode) {
            this.orgCode = orgCode;
        }

        public void setOrgFlag(int orgFlag) {
            this.orgFlag = orgFlag;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public void setOrganizerJoinUrl(String organizerJoinUrl) {
            this.organizerJoinUrl = organizerJoinUrl;
        }

        public void setOrganizerToken(String organizerToken) {
            this.organizerToken = organizerToken;
        }

        public void setPanelistJoinUrl(String panelistJoinUrl) {
            this.panelistJoinUrl = panelistJoinUrl;
        }

        public void setPanelistToken(String panelistToken) {
            this.panelistToken = panelistToken;
        }

        public void setPermissionLabel(int permissionLabel) {
            this.permissionLabel = permissionLabel;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public void setRecommendObjType(int recommendObjType) {
            this.recommendObjType = recommendObjType;
        }

        public void setRecommendType(int recommendType) {
            this.recommendType = recommendType;
        }

        public void setRelayType(int relayType) {
            this.relayType = relayType;
        }

        public void setResearchObject(String researchObject) {
            this.researchObject = researchObject;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public void setResourceUrlSmall(String resourceUrlSmall) {
            this.resourceUrlSmall = resourceUrlSmall;
        }

        /**
         * Stores the reference as given, so this entry shares the list with the caller.
         */
        public void setSecuList(List<SecuList> secuList) {
            this.secuList = secuList;
        }

        public void setShare(String share) {
            this.share = share;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public void setSubscribeType(int subscribeType) {
            this.subscribeType = subscribeType;
        }

        public void setSubtitle(String subtitle) {
            this.subtitle = subtitle;
        }

        public void setSummaryStatus(int summaryStatus) {
            this.summaryStatus = summaryStatus;
        }

        public void setThirdMeetingType(int thirdMeetingType) {
            this.thirdMeetingType = thirdMeetingType;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTopFlag(int topFlag) {
            this.topFlag = topFlag;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVodDuration(int vodDuration) {
            this.vodDuration = vodDuration;
        }

        public void setVodNumber(String vodNumber) {
            this.vodNumber = vodNumber;
        }

        public void setWebcastId(String webcastId) {
            this.webcastId = webcastId;
        }

        public void setWebcastNumber(String webcastNumber) {
            this.webcastNumber = webcastNumber;
        }

        public void setWhiteListFlag(int whiteListFlag) {
            this.whiteListFlag = whiteListFlag;
        }
    }

    /**
     * One named item of Data.analyst, made of a long code and a name; being static, it can be
     * built without any enclosing instance.
     */
    public static class Analyst {
        private long code;
        private String name;

        public long getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    /**
     * Declares no fields and no methods, so an instance holds no data and equals only itself under
     * Object's default equality.
     */
    public static class Buyer {
    }

    /**
     * One item of Data.secuList: four int codes and the text secuAbbr, each stored and returned
     * unchanged.
     */
    public static class SecuList {
        private int industryCode;
        private int innerCode;
        private int relationType;
        private String secuAbbr;
        private int secuClass;

        public int getIndustryCode() {
            return industryCode;
        }

        public int getInnerCode() {
            return innerCode;
        }

        public int getRelationType() {
            return relationType;
        }

        public String getSecuAbbr() {
            return secuAbbr;
        }

        public int getSecuClass() {
            return secuClass;
        }

        public void setIndustryCode(int industryCode) {
            this.industryCode = industryCode;
        }

        public void setInnerCode(int innerCode) {
            this.innerCode = innerCode;
        }

        public void setRelationType(int relationType) {
            this.relationType = relationType;
        }

        public void setSecuAbbr(String secuAbbr) {
            this.secuAbbr = secuAbbr;
        }

        public void setSecuClass(int secuClass) {
            this.secuClass = secuClass;
        }
    }
}
