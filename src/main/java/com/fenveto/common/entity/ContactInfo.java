/*
 * Holds a contact, a contactId and a mobile number, all as text behind plain accessors.
 */
package com.fenveto.common.entity;

import java.io.Serializable;
import java.util.List;

/**
 * Server entity (Gson) with the fields its pages read and write.
 */
public class ContactInfo implements Serializable {
    private String contact;
    private String contactId;
    /**
     * mobile is a String, so leading zeros and a plus sign are kept as given. Converting it to a
     * number would drop them.
     */
    private String mobile;

    public ContactInfo() {
    }

    public String getContact() {
        return contact;
    }

    public void setContact(String contact) {
        this.contact = contact;
    }

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
