/*
 * Carries one invitation record: invite texts, the invitee's name, number, head image,
 * organization, mobile and id, the invite time and an award description. It implements
 * Serializable, and every field except inviteeId is a String stored as given, with no parsing or
 * checks.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * @PackageName: com.fenveto.common.entity
 * @FileName: com.fenveto.common.entity.InviteInfo
 */
public class InviteInfo implements Serializable {

    /**
     * A fixed value keeps the serialization version check stable when fields change compatibly.
     * Changing it makes streams written with the old value fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = -549838091024215687L;
    private String inviteDesc ;
    /**
     * Held as a String, unlike inviteeId, so it is never parsed or range-checked here.
     */
    private String inviteeNum ;
    private String inviteMessage ;
    private String inviteeName ;
    private String inviteeHeadImg ;
    private String inviteeOrg ;

    /**
     * Kept as text. String comparison matches time order only when every value shares one
     * fixed-width format.
     */
    private String inviteTime ;
    private String inviteeMobile ;
    /**
     * This is a long, while InviteListInfo keeps inviteeId as an int, so copying from this class
     * into that one needs a narrowing cast. For example, 2147483648L becomes -2147483648.
     */
    private long inviteeId ;
    private String awardDesc ;

    public String getAwardDesc() {
        return awardDesc;
    }

    public String getInviteDesc() {
        return inviteDesc;
    }

    public String getInviteMessage() {
        return inviteMessage;
    }

    public String getInviteTime() {
        return inviteTime;
    }

    public String getInviteeHeadImg() {
        return inviteeHeadImg;
    }

    public long getInviteeId() {
        return inviteeId;
    }

    public String getInviteeMobile() {
        return inviteeMobile;
    }

    public String getInviteeName() {
        return inviteeName;
    }

    public String getInviteeNum() {
        return inviteeNum;
    }

    public String getInviteeOrg() {
        return inviteeOrg;
    }

    public void setAwardDesc(String awardDesc) {
        this.awardDesc = awardDesc;
    }

    public void setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
    }

    public void setInviteMessage(String inviteMessage) {
        this.inviteMessage = inviteMessage;
    }

    public void setInviteTime(String inviteTime) {
        this.inviteTime = inviteTime;
    }

    public void setInviteeHeadImg(String inviteeHeadImg) {
        this.inviteeHeadImg = inviteeHeadImg;
    }

    public void setInviteeId(long inviteeId) {
        this.inviteeId = inviteeId;
    }

    public void setInviteeMobile(String inviteeMobile) {
        this.inviteeMobile = inviteeMobile;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }

    public void setInviteeNum(String inviteeNum) {
        this.inviteeNum = inviteeNum;
    }

    public void setInviteeOrg(String inviteeOrg) {
        this.inviteeOrg = inviteeOrg;
    }
}
