/*
 * Holds one row of an invitee list: head image, name, organization, an int invitee id, and two int
 * flags, ourUserFlag and focusFlag, whose values the code does not define.
 */
package com.fenveto.common.entity;

/**
 * @PackageName: com.fenveto.common.entity
 * @FileName: com.fenveto.common.entity.InviteListInfo
 */
public class InviteListInfo {
    private String inviteeHeadImg ;
    private String inviteeName ;
    private String inviteeOrg ;

    /**
     * An int, narrower than the long inviteeId in InviteInfo, so ids from that class above
     * Integer.MAX_VALUE do not fit here.
     */
    private int inviteeId ;
    private int ourUserFlag ;
    /**
     * Both flags default to 0 when not set, so an unset flag reads the same as an explicit 0.
     */
    private int focusFlag ;

    public int getFocusFlag() {
        return focusFlag;
    }

    public String getInviteeHeadImg() {
        return inviteeHeadImg;
    }

    public int getInviteeId() {
        return inviteeId;
    }

    public String getInviteeName() {
        return inviteeName;
    }

    public String getInviteeOrg() {
        return inviteeOrg;
    }

    public int getOurUserFlag() {
        return ourUserFlag;
    }

    public void setFocusFlag(int focusFlag) {
        this.focusFlag = focusFlag;
    }

    public void setInviteeHeadImg(String inviteeHeadImg) {
        this.inviteeHeadImg = inviteeHeadImg;
    }

    public void setInviteeId(int inviteeId) {
        this.inviteeId = inviteeId;
    }

    public void setInviteeName(String inviteeName) {
        this.inviteeName = inviteeName;
    }

    public void setInviteeOrg(String inviteeOrg) {
        this.inviteeOrg = inviteeOrg;
    }

    public void setOurUserFlag(int ourUserFlag) {
        this.ourUserFlag = ourUserFlag;
    }
}
