package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Chat request body holding message text and an integer type code, which either of the two
 * constructors sets.
 */
public class ChatReq {
    public String message;
    public int type;

    public ChatReq(String message, int type) {
        this.message = message;
        this.type = type;
    }

    // The third argument is not used.
    public ChatReq(String message, int type, int ignored) {
        this.message = message;
        this.type = type;
    }
}
