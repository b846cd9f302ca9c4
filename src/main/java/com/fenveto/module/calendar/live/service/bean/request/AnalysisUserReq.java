package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body carrying the users as one string, not a list.
 */
public class AnalysisUserReq {
    public String users;
}
