package com.fenveto.module.calendar.live.service.bean.response;

/**
 * Entry result with integer room and user ids and a string user token.
 */
public class RoomEntryRes {
    public int roomId;
    public int userId;
    public String userToken;
}
