package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body with room and user ids, both held as strings.
 */
public class NextSpeakerReq {
    public String roomId;
    public String userId;
}
