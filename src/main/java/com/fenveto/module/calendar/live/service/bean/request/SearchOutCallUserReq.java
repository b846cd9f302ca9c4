package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Search request whose only field is a condition string.
 */
public class SearchOutCallUserReq {
    public String condition;
}
