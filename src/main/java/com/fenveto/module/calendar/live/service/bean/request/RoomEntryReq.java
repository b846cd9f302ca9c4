package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Room entry request made of string identity and client fields.
 */
public class RoomEntryReq {
    public String activityId;
    public String sysname;
    public String userId;
    public String userName;
    public String readType;
    /**
     * Defaults to 2, the value of UpdateUserReq.Role.STUDENT.
     */
    public int role = 2;
    public String version;
}
