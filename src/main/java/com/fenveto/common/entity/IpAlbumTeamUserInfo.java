/*
 * Holds one team member for a selectable list: a long uid, a name, a head image address, a comment
 * and a selection flag.
 */
package com.fenveto.common.entity;

public class IpAlbumTeamUserInfo {
    /**
     * A long here, while IpAlbumVisitUserInfo keeps its uid as a String, so matching users across
     * the two needs a conversion.
     */
    private long uid ;
    private String userName ;
    private String headImageUrl ;
    private String comment ;

    /**
     * The explicit false matches Java's default, so the field starts the same either way.
     */
    private boolean isSelect = false ;

    public String getComment() {
        return comment;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public long getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }
}
