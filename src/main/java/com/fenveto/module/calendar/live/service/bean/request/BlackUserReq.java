package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body with a mobile number, a room id and an integer blacklist flag.
 */
public class BlackUserReq {
    public int isBlacklist;
    public String mobile;
    public int roomId;
}
