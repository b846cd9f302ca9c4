package com.fenveto.module.calendar.live.service.bean.request;

/**
 * Request body pairing one or more user ids with a type code; fromUser builds it for a single id.
 */
public class CoVideoReq {
    public String[] userIds;
    public int type;

    public static class UserIds {
        public String[] userIds;
    }

    public static CoVideoReq fromUser(String id, int type) {
        CoVideoReq coVideoReq = new CoVideoReq();
        coVideoReq.type = type;
        // Wraps the id in a one-element array, so a null id gives an array holding null.
        coVideoReq.userIds = new String[]{id};
        return coVideoReq;
    }
}
