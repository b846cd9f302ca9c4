package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body naming a room by id and a participant by mobile number.
 */
public class HangUpReq {
    public String mobile;
    public int roomId;
}
