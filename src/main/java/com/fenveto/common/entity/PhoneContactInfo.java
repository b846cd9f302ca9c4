/*
 * Contact record extending SortableContact through public fields; mCompanyName and mMeixUserName
 * start empty, the others at Java defaults.
 */
package com.fenveto.common.entity;

import text.pinyin.SortableContact;

public class PhoneContactInfo extends SortableContact {
    public long mId;
    public String mPhoneNum;
    public String mCompanyName = "";
    public String mPhotoUrl;
    public long mUserId;
    public String mMeixUserName = "";
    public boolean mbIsMeixUser = false;  //是否是本应用用户
}
