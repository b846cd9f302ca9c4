package com.fenveto.module.calendar.live.service.bean.response;

/**
 * One question entry with message text and type, user name, company, position, head image URL,
 * creation time string and a long id.
 */
public class QuestionRes {
    public String companyName;
    public String createTime;
    public String headImageUrl;
    public long id;
    public String message;
    public int messageType;
    public String position;
    public String userName;
}
