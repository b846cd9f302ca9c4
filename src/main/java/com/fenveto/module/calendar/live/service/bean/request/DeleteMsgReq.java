package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body with a message id and a room id, which is a string here.
 */
public class DeleteMsgReq {
    public int id;
    public String roomId;
}
