package com.fenveto.module.calendar.live.service.bean.response;

/**
 * Response pairing an integer code with a user field held as a string.
 */
public class AddCallUserRes {
    public int code;
    public String user;
}
