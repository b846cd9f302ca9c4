package com.fenveto.module.calendar.live.service.bean.response;

import com.fenveto.module.calendar.live.classroom.bean.channel.CallOutInfo;

import java.util.List;

/**
 * Response carrying a list of CallOutInfo users, an overall total, and separate counts for failed
 * additions, entered users and users not yet entered.
 */
public class CallOutListRes {
    public int addFailedUserTotal;
    public int enteredUserTotal;
    public int toBeEnteredUserTotal;
    public int total;
    public List<CallOutInfo> users;
}
