/*
 * Data record for one call-out entry, with public fields for names, company, avatar URL, phone
 * number and integer status codes; focusType also has a getter and setter.
 */
package com.fenveto.module.calendar.live.classroom.bean.channel;

public class CallOutInfo {
    public int id;
    public String callName;
    public String groupName;
    public String companyName;

    public String headImageUrl;

    public int isAdd;

    public int callCount;
    public int callStatus;
    public int role;
    public String telNo;
    public int focusType;

    /**
     * Defaults to false and is set only by outside code.
     */
    public boolean hasSelect;
    public int isWhiteList;
    public int  addStatus;
    public int listType;

    public String callStatusStr;

    public int getFocusType() {
        return focusType;
    }

    public void setFocusType(int focusType) {
        this.focusType = focusType;
    }
}
