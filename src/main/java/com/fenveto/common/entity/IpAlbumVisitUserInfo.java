/*
 * Holds one user from a list of readers or sharers: a String uid, user and nick names,
 * organization, head image, an activity type, read and share counts, and an account type. Nothing
 * is computed; each value is stored as given.
 */
package com.fenveto.common.entity;

/**
 * 获取已经阅读用户列表 返回的用户信息
 *
 * *****************************************************************************
 * com.fenveto.common.entity.IpAlbumVisitUserInfo
 * *****************************************************************************
 */
public class IpAlbumVisitUserInfo {
    private String uid ;
    private String userName ;
    private String nickName ;
    private String orgName ;
    private String authorHeadImgUrl ;
    /**
     * The read and share counts sit in their own fields, so a row of type 0 may still carry a
     * nonzero shareNum. Nothing here ties type to either count.
     */
    private int type ;// 0：阅读 1：分享
    private int readNum ;
    private int shareNum ;
    /**
     * The same number means different things depending on the service. For example, 1 marks an
     * analyst in one service and a plain user in the other, so code must know the service before
     * reading it.
     */
    private int  accountType;// 是否是认证用户(全体服务的0用户 1分析师 2专家 ) 资讯服务的0用户 1用户

    public int getAccountType() {
        return accountType;
    }

    public String getAuthorHeadImgUrl() {
        return authorHeadImgUrl;
    }

    public String getNickName() {
        return nickName;
    }

    public String getOrgName() {
        return orgName;
    }

    public int getReadNum() {
        return readNum;
    }

    public int getShareNum() {
        return shareNum;
    }

    public int getType() {
        return type;
    }

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public void setAccountType(int accountType) {
        this.accountType = accountType;
    }

    public void setAuthorHeadImgUrl(String authorHeadImgUrl) {
        this.authorHeadImgUrl = authorHeadImgUrl;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public void setReadNum(int readNum) {
        this.readNum = readNum;
    }

    public void setShareNum(int shareNum) {
        this.shareNum = shareNum;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
