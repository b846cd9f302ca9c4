package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body pairing room and user ids with a user name and a company name.
 */
public class UpdateUserInfoReq {
    public String companyName;
    public int roomId;
    public String userId;
    public String userName;
}
