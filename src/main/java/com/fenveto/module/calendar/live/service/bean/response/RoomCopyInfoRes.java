package com.fenveto.module.calendar.live.service.bean.response;

/**
 * Room details held as strings: name, planned start, password, participation URL and four
 * joinPhone fields.
 */
public class RoomCopyInfoRes {
    public String joinPhoneCM;
    public String joinPhoneGLOBAL;
    public String joinPhoneHK;
    public String joinPhoneSG;
    public String participationUrl;
    public String password;
    public String planStart;
    public String roomName;
}
