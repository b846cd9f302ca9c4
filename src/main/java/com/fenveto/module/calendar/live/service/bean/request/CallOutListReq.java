package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Paged query body; callStatus is an int here, unlike the string in CallAllReq.
 */
public class CallOutListReq {
    public String condition;
    public int listType;
    public int pageSize;
    public int currentPage;
    public int callStatus;
}
