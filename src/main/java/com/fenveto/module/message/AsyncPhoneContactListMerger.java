/*
 * Synchronises the local "contact_list" table with the device's phone contacts and returns the
 * device contacts not flagged as registered users. readDeviceContacts collects the device's
 * numbers grouped by contact id. doInBackground then walks the stored rows: a row whose id matches
 * a device contact copies its registration flag, user id, user name, company and photo onto that
 * contact, and any other row's phone number is queued for deletion. In one transaction the queued
 * numbers are deleted and every device contact's row is deleted and reinserted, so the table
 * mirrors the device while keeping previously stored registration data. onPostExecute passes the
 * result to the weakly held listener.
 */
package com.fenveto.module.message;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.fenveto.common.entity.PhoneContactInfo;
import com.fenveto.common.global.MeixDBHelper;

import androidx.collection.LongSparseArray;

import app.log.AppLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 合并本地通讯录
 *
 */

public class AsyncPhoneContactListMerger extends AsyncTask<Void, Void, List<PhoneContactInfo>> {

    public WeakReference<OnPhoneContactsMergedListener> listenerRef;

    /**
     * readDeviceContacts reads these by position (0 name, 1 number, 2 contact id), so their order
     * must not change.
     */
    public static final String[] projection = new String[]{
            ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
            ContactsContract.CommonDataKinds.Phone.NUMBER,
            ContactsContract.CommonDataKinds.Phone.CONTACT_ID
    };

    public interface OnPhoneContactsMergedListener{
        void onPhoneContactsMerged(List<PhoneContactInfo> data);
    }

    public Context context;

    public AsyncPhoneContactListMerger(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public List<PhoneContactInfo> doInBackground(Void... voids) {
        // Keyed by device contact id; it is filled once here and not resized afterwards.
        LongSparseArray<PhoneContactInfo> deviceContactList = readDeviceContacts();

        //创建临时存储通讯录结果集合
        List<PhoneContactInfo> addressList = new ArrayList<>();
        //存储需要删除的本地联系人的电话
        List<String> deletedPhoneList = new ArrayList<>();

        // Used as the bound for both write loops; valid because no entries are added or removed
        // after the read.
        int deviceCount = deviceContactList.size();
        //读取本地数据库中保存的联系人
        //修改数据中本地联系人列表
        MeixDBHelper helper = new MeixDBHelper(context);
        // Writable, because the same connection performs the deletes and inserts below.
        SQLiteDatabase db = helper.getWritableDatabase();
        Cursor cursor = db.query("contact_list", null, null, null, null, null, null);
        if (cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                // The stored id is the device contact id written at insert time, so it can be
                // looked up directly in deviceContactList.
                long id = cursor.getLong(cursor.getColumnIndex("id"));
                // A hit means the contact still exists on the device; the device read supplies
                // only name, number and id, so the other fields are carried over from the stored
                // row.
                PhoneContactInfo contact = deviceContactList.get(id);
                if (contact != null) {
                    int flagMeixUser = cursor.getInt(cursor.getColumnIndex("flag_meix_user"));
                    contact.mbIsMeixUser = (flagMeixUser == 1);
                    long userId = cursor.getLong(cursor.getColumnIndex("user_id"));
                    contact.mUserId = userId;
                    //注册用户名称
                    String userName = cursor.getString(cursor.getColumnIndex("user_name"));
                    contact.mMeixUserName = userName;
                    //所属公司
                    String companyName = cursor.getString(cursor.getColumnIndex("company_name"));
                    contact.mCompanyName = companyName;
                    //用户头像
                    String photoUrl = cursor.getString(cursor.getColumnIndex("photo_url"));
                    contact.mPhotoUrl = photoUrl;
                }else{
                    String phoneNum = cursor.getString(cursor.getColumnIndex("phone_num"));
                    //存储在手机通讯录已删除的本地联系人电话
                    deletedPhoneList.add(phoneNum);
                }
            }
        }

        cursor.close();

        /* 开始批量操作联系人列表 */
        db.beginTransaction();
        try {
            //循环删除已不存在的联系人
            for (int i = 0; i < deletedPhoneList.size(); i++) {
                String phone = deletedPhoneList.get(i);
                String[] param = {phone};
                db.delete("contact_list", "phone_num=?", param);
            }

            //先删除本地所有联系人
            for (int i = 0; i < deviceCount; i++) {
                long key = deviceContactList.keyAt(i);
                PhoneContactInfo contact = deviceContactList.get(key);
                String[] param = {String.valueOf(contact.mId)};
                db.delete("contact_list", "id=?", param);
            }

            //再重新保存本地通讯录联系人
            for (int i = 0; i < deviceCount; i++) {
                long key = deviceContactList.keyAt(i);
                PhoneContactInfo contact = deviceContactList.get(key);

                //将不是注册用户的联系人存入临时保存集合
                if (!contact.mbIsMeixUser) {
                    addressList.add(contact);
                }

                //保存所有本地联系人到数据库中
                ContentValues values = new ContentValues();
                values.put("id", contact.mId);
                values.put("name", contact.getName());
                values.put("user_name", contact.mMeixUserName);
                values.put("phone_num", contact.mPhoneNum);
                // Stored as 1/0 to match the readers, which treat only 1 as registered.
                values.put("flag_meix_user", contact.mbIsMeixUser ? 1 : 0);
                values.put("user_id", contact.mUserId);
                values.put("company_name", contact.mCompanyName);
                values.put("photo_url", contact.mPhotoUrl);
                db.insert("contact_list", null, values);
            }

            //如果无异常，提交事务
            db.setTransactionSuccessful();
        } catch (Exception e) {
            // On failure the table changes are rolled back, but addressList still holds whatever
            // contacts were added before the exception and is returned.
            e.printStackTrace();
            AppLog.logErrorMessage(e.getMessage(), true);
        } finally {
            // Commits or rolls back depending on setTransactionSuccessful; the connection is
            // closed in either case.
            db.endTransaction();

            //关闭数据库连接
            db.close();
        }

        return addressList;
    }

    /**
     * Builds a map from contact id to PhoneContactInfo by reading the phone rows of the system
     * contacts provider. Rows with an empty number are skipped, and spaces are stripped from every
     * number. If the provider returns a null cursor, an empty map is returned.
     */
    public final LongSparseArray<PhoneContactInfo> readDeviceContacts() {
        LongSparseArray<PhoneContactInfo> deviceContactList = new LongSparseArray<>();

        Cursor contactCursor = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, projection, null, null, null);
        if (contactCursor != null) {
            while (contactCursor.moveToNext()) {
                String phoneNumber = contactCursor.getString(1);
                if (TextUtils.isEmpty(phoneNumber)) {
                    continue;
                }
                // A contact with several numbers comes as one row per number; each later number is
                // added to the contact's mPhoneNum after a ";", e.g. "13800001111;13900002222".
                PhoneContactInfo known = deviceContactList.get(contactCursor.getLong(2));
                if (known != null) {
                    known.mPhoneNum += ";" + phoneNumber.replace(" ", "");
                    continue;
                }

                PhoneContactInfo item = new PhoneContactInfo();
                // CONTACT_ID rather than a per-number row id, so all numbers of one contact share
                // this key.
                long id = contactCursor.getLong(2);
                item.mId = id;
                String name = contactCursor.getString(0);
                item.setName(name);
                item.mPhoneNum = phoneNumber.replace(" ", "");

                deviceContactList.put(item.mId, item);
            }

            contactCursor.close();
        }
        return deviceContactList;
    }

    @Override
    public void onPostExecute(List<PhoneContactInfo> addressList) {
        // Requires setListener to have been called; if the listener was collected, the result is
        // dropped.
        OnPhoneContactsMergedListener listener = listenerRef.get();
        if (listener != null) {
            listener.onPhoneContactsMerged(addressList);
        }
    }

    public void setListener(OnPhoneContactsMergedListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }
}
