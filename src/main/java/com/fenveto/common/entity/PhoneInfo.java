/*
 * Groups a phone number with a locale or region string and a password, all kept as plain strings
 * with no checks or formatting.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class PhoneInfo implements Serializable {
    /**
     * The field is named local, and the class neither checks nor uses its contents.
     */
    private String local;
    /**
     * Stored as given in memory and carried along when the object is serialized.
     */
    private String password;
    private String phoneNum;

    public PhoneInfo() {
    }

    public String getLocal() {
        return local;
    }

    public void setLocal(String local) {
        this.local = local;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneNum() {
        return phoneNum;
    }

    public void setPhoneNum(String phoneNum) {
        this.phoneNum = phoneNum;
    }
}
