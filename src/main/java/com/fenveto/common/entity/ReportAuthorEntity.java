/*
 * Holds one report author's name, direction, uid, organization, head image, pendant, position and
 * several int flags. It is a mutable bean whose setter and getter pairs only assign and read
 * fields, and it is not Serializable.
 */
package com.fenveto.common.entity;

public class ReportAuthorEntity {

    private String name;//姓名
    private String direction;//方向
    /**
     * The uid is a long while orgCode is a String, so the two identifiers cannot be compared or
     * stored the same way.
     */
    private long code;//作者uid
    private String orgName;//机构名
    private String headImg;//头像
    /**
     * followFlag, vuserFlag and isMeixUser are ints that read 0 until set, and their allowed
     * values are not checked here.
     */
    private int followFlag;//关注状态
    private int vuserFlag;//大V认证标志
    /**
     * String fields such as pendantUrl and position default to null, not empty text, when never
     * set.
     */
    private String pendantUrl;//头部挂件
    private String orgCode;//机构code
    private int isMeixUser;//是否本平台用户
    private String position;//职位信息

    public void setName(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setDirection(String direction) {
        this.direction = direction;
    }

    public String getDirection() {
        return direction;
    }

    public void setCode(long code) {
        this.code = code;
    }

    public long getCode() {
        return code;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setFollowFlag(int followFlag) {
        this.followFlag = followFlag;
    }

    public int getFollowFlag() {
        return followFlag;
    }

    public void setVuserFlag(int vuserFlag) {
        this.vuserFlag = vuserFlag;
    }

    public int getVuserFlag() {
        return vuserFlag;
    }

    public void setPendantUrl(String pendantUrl) {
        this.pendantUrl = pendantUrl;
    }

    public String getPendantUrl() {
        return pendantUrl;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setIsMeixUser(int isMeixUser) {
        this.isMeixUser = isMeixUser;
    }

    public int getIsMeixUser() {
        return isMeixUser;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getPosition() {
        return position;
    }
}
