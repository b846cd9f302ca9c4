/*
 * Models a nested record as a tree of mutable objects: an outer record with status, message,
 * paging and token fields, one nested activity record reached through getObject, and lists of
 * small nested records hanging off that activity. Every nested type except People pairs each
 * private field with a getter and a setter. People declares only fields. No method computes,
 * validates or converts anything, so each getter returns exactly what the last setter stored, or
 * the field's Java default. Data goes in through setters and out through getters in any order;
 * there is no required call sequence and no static state.
 */
package com.fenveto.common.entity;

import java.util.List;

/**
 * Declares no constructor, so Java supplies a public no-argument one. A fresh instance has every
 * int at 0, zip at false, and every reference, including object, pageConfig and requestInfo, at
 * null until a setter runs. Because nothing validates input, a caller can't tell a stored 0 or
 * null from one that was never set.
 */
public class ActivityDetailEntity {

    private int clientStyle;
    /**
     * Unlike messageCode, code is a String, so comparisons must use equals; == compares references
     * and can be false for equal text built at different times.
     */
    private String code;
    private String data;
    /**
     * Stored independently of data and of every list in the nested record. No method here keeps
     * them in step, so a dataCount of 5 beside a null data is a state this class permits.
     */
    private int dataCount;
    private String devMessage;
    private String key;
    private String loginstate;
    private String message;
    private int messageCode;
    /**
     * The declared type resolves to the nested ActivityDetailEntity.Object below, not
     * java.lang.Object, because a member type's name shadows the java.lang one throughout this
     * class body. Only that nested type, or null, can be stored here, and passing a String to
     * setObject won't compile.
     */
    private Object object;
    /**
     * pageConfig and requestInfo are held by reference: the setters store the given instance as
     * is, so later changes made through that instance are visible through the getters.
     */
    private PageConfig pageConfig;
    private RequestInfo requestInfo;
    /**
     * A second String status beside code and messageCode; this class holds all three independently
     * and never derives one from another.
     */
    private String resultStatus;
    private int st;
    private String token;
    /**
     * A primitive boolean, so it reads false until set and can never be null.
     */
    private boolean zip;

    public int getClientStyle() {
        return clientStyle;
    }

    public void setClientStyle(int clientStyle) {
        this.clientStyle = clientStyle;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public int getDataCount() {
        return dataCount;
    }

    public void setDataCount(int dataCount) {
        this.dataCount = dataCount;
    }

    public String getDevMessage() {
        return devMessage;
    }

    public void setDevMessage(String devMessage) {
        this.devMessage = devMessage;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getLoginstate() {
        return loginstate;
    }

    public void setLoginstate(String loginstate) {
        this.loginstate = loginstate;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getMessageCode() {
        return messageCode;
    }

    public void setMessageCode(int messageCode) {
        this.messageCode = messageCode;
    }

    /**
     * Returns the nested activity record, or null if setObject was never called or was given null.
     * Callers in other files name this type ActivityDetailEntity.Object; importing it by its
     * simple name would shadow java.lang.Object in that file as well.
     */
    public Object getObject() {
        return object;
    }

    /**
     * Stores the given nested record by reference, so later changes made through it show up via
     * getObject; passing null detaches it.
     */
    public void setObject(Object object) {
        this.object = object;
    }

    public PageConfig getPageConfig() {
        return pageConfig;
    }

    public void setPageConfig(PageConfig pageConfig) {
        this.pageConfig = pageConfig;
    }

    public RequestInfo getRequestInfo() {
        return requestInfo;
    }

    public void setRequestInfo(RequestInfo requestInfo) {
        this.requestInfo = requestInfo;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public void setResultStatus(String resultStatus) {
        this.resultStatus = resultStatus;
    }

    public int getSt() {
        return st;
    }

    public void setSt(int st) {
        this.st = st;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public boolean getZip() {
        return zip;
    }

    public void setZip(boolean zip) {
        this.zip = zip;
    }

    /**
     * Static nested type, so an instance is made with new ActivityDetailEntity.Object() and needs
     * no outer instance. One instance can be attached to several outer records at once, and a
     * change made through one is seen by all. Inside ActivityDetailEntity, including its other
     * nested types, the root class must be written java.lang.Object.
     */
    public static class Object {

        /**
         * Flag-like fields such as canSee, isAnalyst, isEnd and isReplay are ints, not booleans.
         * Any int is accepted and returned unchanged: setIsEnd(2) followed by getIsEnd() yields 2.
         * Nothing here maps values to true or false, so callers must agree on the encoding
         * themselves.
         */
        private int canSee;
        private String address;
        private int isAnalyst;
        private int isCompanyWhiteList;
        private int isSignin;
        private int isEnd;
        private int isInstitute;
        private String city;
        private int giftType;
        private String authorName;
        /**
         * The time-like fields here (endTime, createTime, startTime, applyDeadlineTime,
         * expireTime) are Strings that this class never parses or checks. Ordering them with
         * String.compareTo matches time order only when every value uses one fixed-width,
         * most-significant-first layout.
         */
        private String endTime;
        /**
         * A long, so it holds values above Integer.MAX_VALUE (2,147,483,647). For example,
         * 3,000,000,000 fits here, but casting it to int gives -1,294,967,296, so keep it long
         * wherever it is copied.
         */
        private long id;
        private int meetingLabel;
        private int replayDays;
        private int isReplay;
        private int isArtificial;
        private int isSummary;
        private int isNetSync;
        private int isRemind;
        private int activityStatus;
        private String fileAttr;
        private int remnantTimes;
        private String form;
        private String hls;
        private int relayType;
        private int channelType;
        private int listenDuration;
        private String summaryUrl;
        /**
         * A plain stored count, not derived from attendPersion: setting the list never updates it,
         * so a list of 3 entries beside a count of 0 is possible. Use attendPersion.size() when
         * the actual entries matter.
         */
        private int attendPersonCount;
        private String mapPosition;
        private String activityDesc;
        private int internalType;
        private String orgMeetingCode;
        private int payMoney;
        private int audioDuration;
        private int watermarkFlag;
        private int evaluateFlag;
        private int playTimes;
        private int isJoinIn;
        private int isHiden;
        private String audioUrl;
        /**
         * An int here, while AttendPersion.authorCode and Share.authorCode are longs. Moving one
         * of those into this field needs an explicit narrowing cast, which silently wraps values
         * beyond the int range.
         */
        private int authorCode;
        private int audioType;
        private String title;
        private String resourceUrlSmall;
        private String managerTips;
        private String createTime;
        private String pushUrl;
        private String pptImg;
        private String startTime;
        private int freeReadPpt;
        private String buyer;
        private int permission;
        private String applyDeadlineTime;
        private String url;
        private String authorHeadImgUrl;
        private int playType;
        private int applyStatus;
        private int joinNum;
        private String resourceUrl;
        /**
         * A long like id, so values above 2,147,483,647 survive unchanged, unlike in the
         * neighbouring int fields.
         */
        private long attendeeUid;
        private int roomNo;
        private int readNum;
        private int whiteListFlag;
        private int validationType;
        private String orgName;
        private String orgMeetingUserType;
        private String expireTime;
        private int showPassword;
        /**
         * An int here but a long in AttendPersion. Casting an AttendPersion.orgCode of
         * 5,000,000,000 into this field stores 705,032,704 (5,000,000,000 minus 2^32), so check
         * the range before narrowing.
         */
        private int orgCode;
        private int recordType;
        private int thirdMeetingType;
        private int meetTime;
        private int summaryStatus;
        private int meetingType;
        private String joinNumber;
        private String joinPassword;
        private String hostPasscode;
        private String attendeeToken;
        private String attendeeAShortJoinUrl;
        private String attendeeJoinUrl;
        private String organizerToken;
        private String organizerJoinUrl;
        private String panelistToken;
        private String panelistJoinUrl;
        private String originHls;
        private String webcastId;
        private String payIntegralUserType;
        private int payIntegral;
        private String webcastNumber;
        private String vodNumber;
        private String vodId;
        private String researchObject;
        private int contentType;
        private int activityType;
        private int audioHideDay;
        private String password;
        private int payFlag;
        private int sameIndustryFlag;
        private int sameTimeFlag;
        private int subType;
        /**
         * Every list field starts as null and stays null unless its setter is called, so iterate
         * only after a null check. The setters keep the caller's list reference without copying,
         * so getPowerShare() hands back the very list that was set, and adding to it changes this
         * record.
         */
        private List<PowerShare> powerShare;
        /**
         * lyPeople, jdPeople and visitOrg share the People element type, so one People instance
         * can be placed in any of these three lists, or in several at once.
         */
        private List<People> lyPeople;
        private List<People> jdPeople;
        private List<Lables> lables;
        private List<People> visitOrg;
        private List<Analyst> analyst;
        private List<AttendPersion> attendPersion;
        /**
         * Holds Contact elements. Contact also has a member named contact, but of type String, so
         * getContact() returns a List here and a String on a Contact; a rename of either must
         * update the matching callers.
         */
        private List<Contact> contact;
        private List<Share> share;
        private List<SecuList> secuList;

        public int getCanSee() {
            return canSee;
        }

        public void setCanSee(int canSee) {
            this.canSee = canSee;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public int getIsAnalyst() {
            return isAnalyst;
        }

        public void setIsAnalyst(int isAnalyst) {
            this.isAnalyst = isAnalyst;
        }

        public int getIsCompanyWhiteList() {
            return isCompanyWhiteList;
        }

        public void setIsCompanyWhiteList(int isCompanyWhiteList) {
            this.isCompanyWhiteList = isCompanyWhiteList;
        }

        public int getIsSignin() {
            return isSignin;
        }

        public void setIsSignin(int isSignin) {
            this.isSignin = isSignin;
        }

        public int getIsEnd() {
            return isEnd;
        }

        public void setIsEnd(int isEnd) {
            this.isEnd = isEnd;
        }

        public int getIsInstitute() {
            return isInstitute;
        }

        public void setIsInstitute(int isInstitute) {
            this.isInstitute = isInstitute;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getGiftType() {
            return giftType;
        }

        public void setGiftType(int giftType) {
            this.giftType = giftType;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public int getMeetingLabel() {
            return meetingLabel;
        }

        public void setMeetingLabel(int meetingLabel) {
            this.meetingLabel = meetingLabel;
        }

        public int getReplayDays() {
            return replayDays;
        }

        public void setReplayDays(int replayDays) {
            this.replayDays = replayDays;
        }

        public int getIsReplay() {
            return isReplay;
        }

        public void setIsReplay(int isReplay) {
            this.isReplay = isReplay;
        }

        public int getIsArtificial() {
            return isArtificial;
        }

        public void setIsArtificial(int isArtificial) {
            this.isArtificial = isArtificial;
        }

        public int getIsSummary() {
            return isSummary;
        }

        public void setIsSummary(int isSummary) {
            this.isSummary = isSummary;
        }

        public int getIsNetSync() {
            return isNetSync;
        }

        public void setIsNetSync(int isNetSync) {
            this.isNetSync = isNetSync;
        }

        public int getIsRemind() {
            return isRemind;
        }

        public void setIsRemind(int isRemind) {
            this.isRemind = isRemind;
        }

        public int getActivityStatus() {
            return activityStatus;
        }

        public void setActivityStatus(int activityStatus) {
            this.activityStatus = activityStatus;
        }

        public String getFileAttr() {
            return fileAttr;
        }

        public void setFileAttr(String fileAttr) {
            this.fileAttr = fileAttr;
        }

        public int getRemnantTimes() {
            return remnantTimes;
        }

        public void setRemnantTimes(int remnantTimes) {
            this.remnantTimes = remnantTimes;
        }

        public String getForm() {
            return form;
        }

        public void setForm(String form) {
            this.form = form;
        }

        public String getHls() {
            return hls;
        }

        public void setHls(String hls) {
            this.hls = hls;
        }

        public int getRelayType() {
            return relayType;
        }

        public void setRelayType(int relayType) {
            this.relayType = relayType;
        }

        public int getChannelType() {
            return channelType;
        }

        public void setChannelType(int channelType) {
            this.channelType = channelType;
        }

        public int getListenDuration() {
            return listenDuration;
        }

        public void setListenDuration(int listenDuration) {
            this.listenDuration = listenDuration;
        }

        public String getSummaryUrl() {
            return summaryUrl;
        }

        public void setSummaryUrl(String summaryUrl) {
            this.summaryUrl = summaryUrl;
        }

        public int getAttendPersonCount() {
            return attendPersonCount;
        }

        public void setAttendPersonCount(int attendPersonCount) {
            this.attendPersonCount = attendPersonCount;
        }

        public String getMapPosition() {
            return mapPosition;
        }

        public void setMapPosition(String mapPosition) {
            this.mapPosition = mapPosition;
        }

        public String getActivityDesc() {
            return activityDesc;
        }

        public void setActivityDesc(String activityDesc) {
            this.activityDesc = activityDesc;
        }

        public int getInternalType() {
            return internalType;
        }

        public void setInternalType(int internalType) {
            this.internalType = internalType;
        }

        public String getOrgMeetingCode() {
            return orgMeetingCode;
        }

        public void setOrgMeetingCode(String orgMeetingCode) {
            this.orgMeetingCode = orgMeetingCode;
        }

        public int getPayMoney() {
            return payMoney;
        }

        public void setPayMoney(int payMoney) {
            this.payMoney = payMoney;
        }

        public int getAudioDuration() {
            return audioDuration;
        }

        public void setAudioDuration(int audioDuration) {
            this.audioDuration = audioDuration;
        }

        public int getWatermarkFlag() {
            return watermarkFlag;
        }

        public void setWatermarkFlag(int watermarkFlag) {
            this.watermarkFlag = watermarkFlag;
        }

        public int getEvaluateFlag() {
            return evaluateFlag;
        }

        public void setEvaluateFlag(int evaluateFlag) {
            this.evaluateFlag = evaluateFlag;
        }

        public int getPlayTimes() {
            return playTimes;
        }

        public void setPlayTimes(int playTimes) {
            this.playTimes = playTimes;
        }

        public int getIsJoinIn() {
            return isJoinIn;
        }

        public void setIsJoinIn(int isJoinIn) {
            this.isJoinIn = isJoinIn;
        }

        public int getIsHiden() {
            return isHiden;
        }

        public void setIsHiden(int isHiden) {
            this.isHiden = isHiden;
        }

        public String getAudioUrl() {
            return audioUrl;
        }

        public void setAudioUrl(String audioUrl) {
            this.audioUrl = audioUrl;
        }

        public int getAuthorCode() {
            return authorCode;
        }

        public void setAuthorCode(int authorCode) {
            this.authorCode = authorCode;
        }

        public int getAudioType() {
            return audioType;
        }

        public void setAudioType(int audioType) {
            this.audioType = audioType;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getResourceUrlSmall() {
            return resourceUrlSmall;
        }

        public void setResourceUrlSmall(String resourceUrlSmall) {
            this.resourceUrlSmall = resourceUrlSmall;
        }

        public String getManagerTips() {
            return managerTips;
        }

        public void setManagerTips(String managerTips) {
            this.managerTips = managerTips;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getPptImg() {
            return pptImg;
        }

        public void setPptImg(String pptImg) {
            this.pptImg = pptImg;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public int getFreeReadPpt() {
            return freeReadPpt;
        }

        public void setFreeReadPpt(int freeReadPpt) {
            this.freeReadPpt = freeReadPpt;
        }

        public String getBuyer() {
            return buyer;
        }

        public void setBuyer(String buyer) {
            this.buyer = buyer;
        }

        public int getPermission() {
            return permission;
        }

        public void setPermission(int permission) {
            this.permission = permission;
        }

        public String getApplyDeadlineTime() {
            return applyDeadlineTime;
        }

        public void setApplyDeadlineTime(String applyDeadlineTime) {
            this.applyDeadlineTime = applyDeadlineTime;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getAuthorHeadImgUrl() {
            return authorHeadImgUrl;
        }

        public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
            this.authorHeadImgUrl = authorHeadImgUrl;
        }

        public int getPlayType() {
            return playType;
        }

        public void setPlayType(int playType) {
            this.playType = playType;
        }

        public int getApplyStatus() {
            return applyStatus;
        }

        public void setApplyStatus(int applyStatus) {
            this.applyStatus = applyStatus;
        }

        public int getJoinNum() {
            return joinNum;
        }

        public void setJoinNum(int joinNum) {
            this.joinNum = joinNum;
        }

        public String getResourceUrl() {
            return resourceUrl;
        }

        public void setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
        }

        public long getAttendeeUid() {
            return attendeeUid;
        }

        public void setAttendeeUid(long attendeeUid) {
            this.attendeeUid = attendeeUid;
        }

        public int getRoomNo() {
            return roomNo;
        }

        public void setRoomNo(int roomNo) {
            this.roomNo = roomNo;
        }

        public int getReadNum() {
            return readNum;
        }

        public void setReadNum(int readNum) {
            this.readNum = readNum;
        }

        public int getWhiteListFlag() {
            return whiteListFlag;
        }

        public void setWhiteListFlag(int whiteListFlag) {
            this.whiteListFlag = whiteListFlag;
        }

        public int getValidationType() {
            return validationType;
        }

        public void setValidationType(int validationType) {
            this.validationType = validationType;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public String getOrgMeetingUserType() {
            return orgMeetingUserType;
        }

        public void setOrgMeetingUserType(String orgMeetingUserType) {
            this.orgMeetingUserType = orgMeetingUserType;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public int getShowPassword() {
            return showPassword;
        }

        public void setShowPassword(int showPassword) {
            this.showPassword = showPassword;
        }

        public int getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(int orgCode) {
            this.orgCode = orgCode;
        }

        public int getRecordType() {
            return recordType;
        }

        public void setRecordType(int recordType) {
            this.recordType = recordType;
        }

        public int getThirdMeetingType() {
            return thirdMeetingType;
        }

        public void setThirdMeetingType(int thirdMeetingType) {
            this.thirdMeetingType = thirdMeetingType;
        }

        public int getMeetTime() {
            return meetTime;
        }

        public void setMeetTime(int meetTime) {
            this.meetTime = meetTime;
        }

        public int getSummaryStatus() {
            return summaryStatus;
        }

        public void setSummaryStatus(int summaryStatus) {
            this.summaryStatus = summaryStatus;
        }

        public int getMeetingType() {
            return meetingType;
        }

        public void setMeetingType(int meetingType) {
            this.meetingType = meetingType;
        }

        public String getJoinNumber() {
            return joinNumber;
        }

        public void setJoinNumber(String joinNumber) {
            this.joinNumber = joinNumber;
        }

        public String getJoinPassword() {
            return joinPassword;
        }

        public void setJoinPassword(String joinPassword) {
            this.joinPassword = joinPassword;
        }

        public String getHostPasscode() {
            return hostPasscode;
        }

        public void setHostPasscode(String hostPasscode) {
            this.hostPasscode = hostPasscode;
        }

        public String getAttendeeToken() {
            return attendeeToken;
        }

        public void setAttendeeToken(String attendeeToken) {
            this.attendeeToken = attendeeToken;
        }

        public String getAttendeeAShortJoinUrl() {
            return attendeeAShortJoinUrl;
        }

        public void setAttendeeAShortJoinUrl(String attendeeAShortJoinUrl) {
            this.attendeeAShortJoinUrl = attendeeAShortJoinUrl;
        }

        public String getAttendeeJoinUrl() {
            return attendeeJoinUrl;
        }

        public void setAttendeeJoinUrl(String attendeeJoinUrl) {
            this.attendeeJoinUrl = attendeeJoinUrl;
        }

        public String getOrganizerToken() {
            return organizerToken;
        }

        public void setOrganizerToken(String organizerToken) {
            this.organizerToken = organizerToken;
        }

        public String getOrganizerJoinUrl() {
            return organizerJoinUrl;
        }

        public void setOrganizerJoinUrl(String organizerJoinUrl) {
            this.organizerJoinUrl = organizerJoinUrl;
        }

        public String getPanelistToken() {
            return panelistToken;
        }

        public void setPanelistToken(String panelistToken) {
            this.panelistToken = panelistToken;
        }

        public String getOriginHls() {
            return originHls;
        }

        public void setOriginHls(String originHls) {
            this.originHls = originHls;
        }

        public String getPanelistJoinUrl() {
            return panelistJoinUrl;
        }

        public void setPanelistJoinUrl(String panelistJoinUrl) {
            this.panelistJoinUrl = panelistJoinUrl;
        }

        public String getWebcastId() {
            return webcastId;
        }

        public void setWebcastId(String webcastId) {
            this.webcastId = webcastId;
        }

        public String getPayIntegralUserType() {
            return payIntegralUserType;
        }

        public void setPayIntegralUserType(String payIntegralUserType) {
            this.payIntegralUserType = payIntegralUserType;
        }

        public int getPayIntegral() {
            return payIntegral;
        }

        public void setPayIntegral(int payIntegral) {
            this.payIntegral = payIntegral;
        }

        public String getWebcastNumber() {
            return webcastNumber;
        }

        public void setWebcastNumber(String webcastNumber) {
            this.webcastNumber = webcastNumber;
        }

        public String getVodNumber() {
            return vodNumber;
        }

        public void setVodNumber(String vodNumber) {
            this.vodNumber = vodNumber;
        }

        public String getVodId() {
            return vodId;
        }

        public void setVodId(String vodId) {
            this.vodId = vodId;
        }

        public String getResearchObject() {
            return researchObject;
        }

        public void setResearchObject(String researchObject) {
            this.researchObject = researchObject;
        }

        public int getContentType() {
            return contentType;
        }

        public void setContentType(int contentType) {
            this.contentType = contentType;
        }

        public int getActivityType() {
            return activityType;
        }

        public void setActivityType(int activityType) {
            this.activityType = activityType;
        }

        public int getAudioHideDay() {
            return audioHideDay;
        }

        public void setAudioHideDay(int audioHideDay) {
            this.audioHideDay = audioHideDay;
        }

        public String getPassword() {
            return password;
        }

        public void setPassword(String password) {
            this.password = password;
        }

        public int getPayFlag() {
            return payFlag;
        }

        public void setPayFlag(int payFlag) {
            this.payFlag = payFlag;
        }

        public int getSameIndustryFlag() {
            return sameIndustryFlag;
        }

        public void setSameIndustryFlag(int sameIndustryFlag) {
            this.sameIndustryFlag = sameIndustryFlag;
        }

        public int getSameTimeFlag() {
            return sameTimeFlag;
        }

        public void setSameTimeFlag(int sameTimeFlag) {
            this.sameTimeFlag = sameTimeFlag;
        }

        public int getSubType() {
            return subType;
        }

        public void setSubType(int subType) {
            this.subType = subType;
        }

        public List<PowerShare> getPowerShare() {
            return powerShare;
        }

        /**
         * Replaces the stored reference and discards the previous list; passing null restores the
         * initial null. The list is not copied, so later edits by the caller show through
         * getPowerShare.
         */
        public void setPowerShare(List<PowerShare> powerShare) {
            this.powerShare = powerShare;
        }

        public List<People> getLyPeople() {
            return lyPeople;
        }

        public void setLyPeople(List<People> lyPeople) {
            this.lyPeople = lyPeople;
        }

        public List<People> getJdPeople() {
            return jdPeople;
        }

        public void setJdPeople(List<People> jdPeople) {
            this.jdPeople = jdPeople;
        }

        public List<Lables> getLables() {
            return lables;
        }

        public void setLables(List<Lables> lables) {
            this.lables = lables;
        }

        public List<People> getVisitOrg() {
            return visitOrg;
        }

        public void setVisitOrg(List<People> visitOrg) {
            this.visitOrg = visitOrg;
        }

        public List<Analyst> getAnalyst() {
            return analyst;
        }

        public void setAnalyst(List<Analyst> analyst) {
            this.analyst = analyst;
        }

        /**
         * Returns the stored list, which may be null even when attendPersonCount is nonzero, since
         * the two are set separately.
         */
        public List<AttendPersion> getAttendPersion() {
            return attendPersion;
        }

        public void setAttendPersion(List<AttendPersion> attendPersion) {
            this.attendPersion = attendPersion;
        }

        public List<Contact> getContact() {
            return contact;
        }

        public void setContact(List<Contact> contact) {
            this.contact = contact;
        }

        public List<Share> getShare() {
            return share;
        }

        public void setShare(List<Share> share) {
            this.share = share;
        }

        /**
         * Returns the stored List<SecuList>; each SecuList instance is a single element, not a
         * list itself.
         */
        public List<SecuList> getSecuList() {
            return secuList;
        }

        public void setSecuList(List<SecuList> secuList) {
            this.secuList = secuList;
        }
    }

    /**
     * Element type of the lables list, with one int and one String property, which start at 0 and
     * null.
     */
    public static class Lables {

        private int dm;
        private String ms;

        public int getDm() {
            return dm;
        }

        public void setDm(int dm) {
            this.dm = dm;
        }

        public String getMs() {
            return ms;
        }

        public void setMs(String ms) {
            this.ms = ms;
        }
    }

    /**
     * Element type of lyPeople, jdPeople and visitOrg. It declares two private fields and no
     * methods. Java lets any code inside ActivityDetailEntity's body, including its other nested
     * types, reach a nested class's private members, but code in other files cannot.
     */
    public static class People {
        private String name;
        /**
         * A long, matching Analyst.code, so values beyond the int range fit here; PowerShare.code,
         * by contrast, is an int.
         */
        private long code;
    }

    /**
     * Element type of the powerShare list. Its code and orgCode are ints, so a long Analyst.code
     * or AttendPersion.orgCode copied here must be narrowed, and values outside the int range
     * wrap.
     */
    public static class PowerShare {

        private int code;
        private String name;
        private int orgCode;
        private String orgName;
        private int type;

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public int getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(int orgCode) {
            this.orgCode = orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * Element type of the analyst list. Its code is a long, while teamId and followFlag are ints.
     * Like the flags of the activity record, followFlag accepts any int with no mapping to true or
     * false.
     */
    public static class Analyst {

        private long code;
        private String comment;
        private int followFlag;
        private String headImg;
        /**
         * Kept as a String, so leading zeros and characters such as + or spaces are preserved
         * exactly, where a numeric type would drop them; no format check is made.
         */
        private String mobile;
        private String name;
        private String orgName;
        private int teamId;

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getFollowFlag() {
            return followFlag;
        }

        public void setFollowFlag(int followFlag) {
            this.followFlag = followFlag;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }
    }

    /**
     * Element type of the attendPersion list. Here authorCode and orgCode are longs, unlike the
     * int authorCode and orgCode on the activity record itself.
     */
    public static class AttendPersion {

        private long authorCode;
        private String authorHeadImgUrl;
        private String authorName;
        private String identity;
        private String industry;
        private String mobile;
        private long orgCode;
        private String orgName;

        public long getAuthorCode() {
            return authorCode;
        }

        public void setAuthorCode(long authorCode) {
            this.authorCode = authorCode;
        }

        public String getAuthorHeadImgUrl() {
            return authorHeadImgUrl;
        }

        public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
            this.authorHeadImgUrl = authorHeadImgUrl;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getIndustry() {
            return industry;
        }

        public void setIndustry(String industry) {
            this.industry = industry;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public long getOrgCode() {
            return orgCode;
        }

        public void setOrgCode(long orgCode) {
            this.orgCode = orgCode;
        }

        public String getOrgName() {
            return orgName;
        }

        public void setOrgName(String orgName) {
            this.orgName = orgName;
        }
    }

    /**
     * Element type of the contact list on the activity record. Its own contact member is a String,
     * and contactId is an int that this class never checks for uniqueness across the list.
     */
    public static class Contact {

        private String contact;
        private int contactId;
        private String mobile;

        public String getContact() {
            return contact;
        }

        public void setContact(String contact) {
            this.contact = contact;
        }

        public int getContactId() {
            return contactId;
        }

        public void setContactId(int contactId) {
            this.contactId = contactId;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }

    /**
     * Element type of the share list. authorCode is a long, and createTime is an unparsed String,
     * the same form the activity record uses for its time fields.
     */
    public static class Share {

        private long authorCode;
        private String authorHeadImgUrl;
        private String authorName;
        private String companyAbbr;
        private String createTime;

        public long getAuthorCode() {
            return authorCode;
        }

        public void setAuthorCode(long authorCode) {
            this.authorCode = authorCode;
        }

        public String getAuthorHeadImgUrl() {
            return authorHeadImgUrl;
        }

        public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
            this.authorHeadImgUrl = authorHeadImgUrl;
        }

        public String getAuthorName() {
            return authorName;
        }

        public void setAuthorName(String authorName) {
            this.authorName = authorName;
        }

        public String getCompanyAbbr() {
            return companyAbbr;
        }

        public void setCompanyAbbr(String companyAbbr) {
            this.companyAbbr = companyAbbr;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }
    }

    /**
     * Element type of the secuList list. Despite the list-like name, each instance is a single
     * entry with four int properties and one String, which start at 0 or null.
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

        public void setIndustryCode(int industryCode) {
            this.industryCode = industryCode;
        }

        public int getInnerCode() {
            return innerCode;
        }

        public void setInnerCode(int innerCode) {
            this.innerCode = innerCode;
        }

        public int getRelationType() {
            return relationType;
        }

        public void setRelationType(int relationType) {
            this.relationType = relationType;
        }

        public String getSecuAbbr() {
            return secuAbbr;
        }

        public void setSecuAbbr(String secuAbbr) {
            this.secuAbbr = secuAbbr;
        }

        public int getSecuClass() {
            return secuClass;
        }

        public void setSecuClass(int secuClass) {
            this.secuClass = secuClass;
        }
    }
}
