/*
 * Carries the data for one meeting or broadcast session as a mutable, serializable bean: text,
 * author and organisation, times, media links, int flags and permission codes, dial-in details, an
 * AlbumInfo and a list of nested Analyst entries. Every getter returns its field and every setter
 * assigns it, with no validation or derived values. Declarations are scattered: albumInfo and
 * analyst sit between accessors, and orgCode, orgName and broadcastType are declared after the
 * methods that use them, which Java allows. Analyst is itself a serializable bean held in that
 * list.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

public class AgoraMeetingInfo implements Serializable {

    /**
     * Fixed so that serialized instances stay readable after compatible field changes; change it
     * only when old serialized data must be rejected.
     */
    private static final long serialVersionUID = -4117196967276631981L;

    private String activityDesc;
    private String agenda;
    private long authorCode;
    private String authorHeadImgUrl;
    private String authorName;
    private String companyLogo;
    private String disclaimers;
    /**
     * endTime and startTime start as empty strings rather than null, so an unset instance yields
     * "" for both. Passing null to their setters removes that guarantee.
     */
    private String endTime = "";
    private long id;
    /**
     * Int flags such as isEnd, playType, role and shareFlag default to 0 and are stored as given;
     * no method here checks their range.
     */
    private int isEnd;
    private int playType;
    private int readNum;
    private String resourceUrl;
    private String resourceUrlSmall;
    private int role;
    private int shareFlag;
    private String startTime = "";
    private int subscribeType;
    private String title;
    private String applyUrl;
    private int audioType;
    /**
     * disclaimersFlag is stored apart from the disclaimers text, and setting the text does not
     * change the flag.
     */
    private int disclaimersFlag;
    private int relayType;

    /**
     * permission, permissionType and permissionLabel are three independent ints; setting one never
     * changes the others.
     */
    private int permission;

    private int permissionType;
    private int permissionLabel;

    /**
     * Nothing here ties this flag to whether the join phone and password strings below are filled,
     * and each of those strings is null until set.
     */
    private int joinTypeShowFlag;

    private String joinPhone;
    private String joinGlobalPhone;
    private String joinSGPhone;
    private String joinHKPhone;
    private String joinPassword;


    /**
     * openAiFlag and thirdJoinUrl are set independently; thirdJoinUrl stays null until
     * setThirdJoinUrl is called.
     */
    private int openAiFlag;
    private String thirdJoinUrl;

    private int watermarkFlag;

    /**
     * A long, unlike int counters such as readNum, so it is not limited to the int range.
     */
    private long playTime;

    /**
     * trialMark and giftType are plain ints, 0 by default, and their setters do no checks.
     */
    private int trialMark;

    private int giftType;

    public int getJoinTypeShowFlag() {
        return joinTypeShowFlag;
    }

    public void setJoinTypeShowFlag(int joinTypeShowFlag) {
        this.joinTypeShowFlag = joinTypeShowFlag;
    }

    public String getJoinPhone() {
        return joinPhone;
    }

    public void setJoinPhone(String joinPhone) {
        this.joinPhone = joinPhone;
    }

    public String getJoinGlobalPhone() {
        return joinGlobalPhone;
    }

    public void setJoinGlobalPhone(String joinGlobalPhone) {
        this.joinGlobalPhone = joinGlobalPhone;
    }

    public String getJoinSGPhone() {
        return joinSGPhone;
    }

    public void setJoinSGPhone(String joinSGPhone) {
        this.joinSGPhone = joinSGPhone;
    }

    public String getJoinHKPhone() {
        return joinHKPhone;
    }

    public void setJoinHKPhone(String joinHKPhone) {
        this.joinHKPhone = joinHKPhone;
    }

    public String getJoinPassword() {
        return joinPassword;
    }

    public void setJoinPassword(String joinPassword) {
        this.joinPassword = joinPassword;
    }

    /**
     * Declared here between accessors, together with the analyst list just below; both are null
     * until their setters run.
     */
    private AlbumInfo albumInfo;
    //研究员信息
    private List<Analyst> analyst;

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getAgenda() {
        return agenda;
    }

    public void setAgenda(String agenda) {
        this.agenda = agenda;
    }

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

    public String getCompanyLogo() {
        return companyLogo;
    }

    public void setCompanyLogo(String companyLogo) {
        this.companyLogo = companyLogo;
    }

    public String getDisclaimers() {
        return disclaimers;
    }

    public void setDisclaimers(String disclaimers) {
        this.disclaimers = disclaimers;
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

    public int getIsEnd() {
        return isEnd;
    }

    public void setIsEnd(int isEnd) {
        this.isEnd = isEnd;
    }

    public int getPlayType() {
        return playType;
    }

    public void setPlayType(int playType) {
        this.playType = playType;
    }

    public int getReadNum() {
        return readNum;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public void setResourceUrl(String resourceUrl) {
        this.resourceUrl = resourceUrl;
    }

    public String getResourceUrlSmall() {
        return resourceUrlSmall;
    }

    public void setResourceUrlSmall(String resourceUrlSmall) {
        this.resourceUrlSmall = resourceUrlSmall;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public int getShareFlag() {
        return shareFlag;
    }

    public void setShareFlag(int shareFlag) {
        this.shareFlag = shareFlag;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public int getSubscribeType() {
        return subscribeType;
    }

    public void setSubscribeType(int subscribeType) {
        this.subscribeType = subscribeType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getApplyUrl() {
        return applyUrl;
    }

    public void setApplyUrl(String applyUrl) {
        this.applyUrl = applyUrl;
    }

    public int getAudioType() {
        return audioType;
    }

    public void setAudioType(int audioType) {
        this.audioType = audioType;
    }

    public int getDisclaimersFlag() {
        return disclaimersFlag;
    }

    public void setDisclaimersFlag(int disclaimersFlag) {
        this.disclaimersFlag = disclaimersFlag;
    }

    /**
     * Returns the stored list itself, or null if setAnalyst was never called, so callers must
     * check for null before iterating.
     */
    public List<Analyst> getAnalyst() {
        return analyst;
    }

    /**
     * Keeps the caller's list reference rather than a copy. Later changes to that list show up
     * through getAnalyst, and changes made through getAnalyst reach the caller's list.
     */
    public void setAnalyst(List<Analyst> analyst) {
        this.analyst = analyst;
    }


    public AlbumInfo getAlbumInfo() {
        return albumInfo;
    }

    public void setAlbumInfo(AlbumInfo albumInfo) {
        this.albumInfo = albumInfo;
    }

    public int getRelayType() {
        return relayType;
    }

    public void setRelayType(int relayType) {
        this.relayType = relayType;
    }

    /**
     * Reads orgCode, which is declared further down. The field is a long here, while
     * AdjustStockEntity holds orgCode as an int.
     */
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

    public int getBroadcastType() {
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        this.broadcastType = broadcastType;
    }

    public int getPermission() {
        return permission;
    }

    public void setPermission(int permission) {
        this.permission = permission;
    }

    public int getPermissionType() {
        return permissionType;
    }

    public void setPermissionType(int permissionType) {
        this.permissionType = permissionType;
    }

    public int getPermissionLabel() {
        return permissionLabel;
    }

    public void setPermissionLabel(int permissionLabel) {
        this.permissionLabel = permissionLabel;
    }

    /**
     * Declared after their accessors. None of these fields has an initializer, so moving the lines
     * does not change behaviour.
     */
    private long orgCode;
    private String orgName;

    /**
     * broadcastType is separate from playType and relayType, and no accessor here converts between
     * them.
     */
    private int broadcastType;

    public int getOpenAiFlag() {
        return openAiFlag;
    }

    public void setOpenAiFlag(int openAiFlag) {
        this.openAiFlag = openAiFlag;
    }

    public String getThirdJoinUrl() {
        return thirdJoinUrl;
    }

    public void setThirdJoinUrl(String thirdJoinUrl) {
        this.thirdJoinUrl = thirdJoinUrl;
    }

    public int getWatermarkFlag() {
        return watermarkFlag;
    }

    public void setWatermarkFlag(int watermarkFlag) {
        this.watermarkFlag = watermarkFlag;
    }

    public long getPlayTime() {
        return playTime;
    }

    public void setPlayTime(long playTime) {
        this.playTime = playTime;
    }

    public int getTrialMark() {
        return trialMark;
    }

    public void setTrialMark(int trialMark) {
        this.trialMark = trialMark;
    }

    public int getGiftType() {
        return giftType;
    }

    public void setGiftType(int giftType) {
        this.giftType = giftType;
    }

    /**
     * Static and Serializable, so each entry in the analyst list can be built without an outer
     * instance and serialized along with it.
     */
    public static class Analyst implements Serializable{

        /**
         * code and ipContentId are longs, while teamId and vuserFlag are ints; all are 0 until
         * set, and no method here checks them.
         */
        private long code;
        private String name;
        private String orgName;
        private String position;
        private String headImg;
        private String pendantUrl;
        private String mobile;

        /**
         * followFlag is an int rather than a boolean, so values other than 0 and 1 are stored
         * unchanged.
         */
        private int followFlag;
        private String label;
        private String comment;
        private int teamId;
        private long ipContentId;
        private int vuserFlag;

        public long getCode() {
            return code;
        }

        public void setCode(long code) {
            this.code = code;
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

        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public String getPendantUrl() {
            return pendantUrl;
        }

        public void setPendantUrl(String pendantUrl) {
            this.pendantUrl = pendantUrl;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public int getFollowFlag() {
            return followFlag;
        }

        public void setFollowFlag(int followFlag) {
            this.followFlag = followFlag;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public String getComment() {
            return comment;
        }

        public void setComment(String comment) {
            this.comment = comment;
        }

        public int getTeamId() {
            return teamId;
        }

        public void setTeamId(int teamId) {
            this.teamId = teamId;
        }

        public long getIpContentId() {
            return ipContentId;
        }

        public void setIpContentId(long ipContentId) {
            this.ipContentId = ipContentId;
        }

        public int getVuserFlag() {
            return vuserFlag;
        }

        public void setVuserFlag(int vuserFlag) {
            this.vuserFlag = vuserFlag;
        }

    }
}
