package com.fenveto.module.calendar.live.service.bean.request;

import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;

import java.util.List;

/**
 * Request body holding a room, a list of CallOutInfo call users, and the callOutFlag, callFlag and
 * role codes.
 */
public class AddOutCallReq {
    public List<CallOutInfo> callUsers;
    public int callOutFlag;
    public int roomId;
    public int callFlag;
    public int role;
}
