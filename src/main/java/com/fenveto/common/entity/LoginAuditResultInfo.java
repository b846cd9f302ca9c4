/*
 * Holds a login audit reply, made of a message, a flwStatus and a result code from the STATUS_
 * constants, through plain accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;

/**
 * Description: 登录审核结果信息
 */
public class LoginAuditResultInfo implements Serializable {
    private static final long serialVersionUID = -981127863387200478L;

    public static final int STATUS_AUDIT = 0;
    public static final int STATUS_VERIFIED = 1;
    public static final int STATUS_ACCOUNT_ACTIVATED = 2;
    public static final int STATUS_CARD_INVALID = 3;

    public static final int STATUS_DEFAULT = 4;//自定义接口字段变化标识


    private String message;
    private int flwStatus;
    /**
     * result starts at STATUS_DEFAULT (4) instead of Java's default 0, so an object whose result
     * was never set does not read as STATUS_AUDIT.
     */
    private int result = STATUS_DEFAULT;


    public int getFlwStatus() {
        return flwStatus;
    }

    public void setFlwStatus(int flwStatus) {
        this.flwStatus = flwStatus;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }
}
