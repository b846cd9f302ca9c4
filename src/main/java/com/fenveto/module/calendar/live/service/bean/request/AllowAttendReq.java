package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body whose only field is an integer id.
 */
public class AllowAttendReq {
    public int id;
}
