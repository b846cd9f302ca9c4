package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body pairing a room id with a call status string.
 */
public class CallAllReq {
    public String callStatus;
    public int roomId;
}
