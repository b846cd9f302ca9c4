package com.fenveto.module.calendar.live.service.bean.request;

import java.util.List;

/**
 * Request body with a room id and a list of string entries to call.
 */
public class CallUsersReq {
    public List<String> callList;
    public int roomId;
}
