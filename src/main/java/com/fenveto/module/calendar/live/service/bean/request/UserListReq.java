package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Paged user list query with a condition string, a channel type and a status.
 */
public class UserListReq {
    public String condition;
    public int pageSize;
    public int currentPage;
    public int channelType;
    public int status;
}
