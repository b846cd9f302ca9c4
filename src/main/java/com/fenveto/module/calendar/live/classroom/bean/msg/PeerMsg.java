/*
 * Holds a peer command message whose cmd field takes one of the Cmd constants and whose payload
 * stays untyped until a caller asks for it. getMsg turns that payload into a typed object such as
 * UserMsg or CoVideoMsg.
 */
package com.fenveto.module.calendar.live.classroom.bean.msg;

import androidx.annotation.IntDef;

import com.google.gson.Gson;
import com.fenveto.module.calendar.live.classroom.bean.JsonBean;
import com.fenveto.module.calendar.live.classroom.bean.channel.User;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class PeerMsg extends JsonBean {
    @Cmd
    public int cmd;
    public Object data;

    /**
     * Gets its result by serializing data back to JSON and parsing that JSON into the requested
     * class. This works whether data holds a generic map or an object of another type, as long as
     * the field names match.
     */
    public <T> T getMsg(Class<T> type) {
        String json = new Gson().toJson(this.data);
        return new Gson().fromJson(json, type);
    }

    @IntDef({Cmd.UPDATE_USER, Cmd.CO_VIDEO})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Cmd {
        int UPDATE_USER = 1;
        int CO_VIDEO = 4;
    }

    public static class UserMsg {
        public int type;
        public boolean hostFlag;
        public User user;
    }

    public static class CoVideoMsg {
        @IntDef({Type.APPLY, Type.REJECT, Type.CANCEL, Type.ACCEPT, Type.ABORT, Type.EXIT})
        @Retention(RetentionPolicy.SOURCE)
        public @interface Type {
            // These are source-retained IntDef values, so type stays a plain int at runtime and
            // nothing rejects numbers outside 1 to 6.
            int APPLY = 1, REJECT = 2, CANCEL = 3, ACCEPT = 4, ABORT = 5, EXIT = 6;
        }

        public @Type
        int type;
        public String userId;
        public String userName;
    }
}
