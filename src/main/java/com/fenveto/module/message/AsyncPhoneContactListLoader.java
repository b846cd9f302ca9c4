/*
 * Reads every row of the local "contact_list" table into PhoneContactInfo objects on a background
 * thread and delivers the list to a weakly held listener on the main thread. No selection or
 * ordering is applied, so rows arrive in whatever order SQLite returns them. As with the other
 * loaders, setListener must be called before the task finishes, because onPostExecute reads
 * listenerRef directly.
 */
package com.fenveto.module.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fenveto.common.entity.PhoneContactInfo;
import com.fenveto.common.global.MeixDBHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * 读取本地通讯录
 *
 */

public class AsyncPhoneContactListLoader extends AsyncTask<Void, Void, List<PhoneContactInfo>>{

    /**
     * Weak reference, so a finished task does not keep the listener reachable; a cleared reference
     * means the result is discarded.
     */
    public WeakReference<OnPhoneContactsLoadedListener> listenerRef;

    public interface OnPhoneContactsLoadedListener{
        void onPhoneContactsLoaded(List<PhoneContactInfo> data);
    }

    public Context context;

    /**
     * Stores the application context so the database helper does not tie the task to a component's
     * lifetime.
     */
    public AsyncPhoneContactListLoader(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public List<PhoneContactInfo> doInBackground(Void... voids) {
        List<PhoneContactInfo> list = new ArrayList<>();
        //读取本地通讯录
        MeixDBHelper helper = new MeixDBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // No selection, arguments or order: all stored contacts and all columns are read.
        Cursor cursor = db.query("contact_list", null, null, null, null, null, null);
        while (cursor.moveToNext()) {
            PhoneContactInfo info = new PhoneContactInfo();
            //用户注册标识
            int flagMeixUser = cursor.getInt(cursor.getColumnIndex("flag_meix_user"));
            // Only the stored value 1 marks a registered user; 0 or any other value gives false.
            info.mbIsMeixUser = flagMeixUser == 1;
            //联系人姓名
            String name = cursor.getString(cursor.getColumnIndex("name"));
            info.setName(name);
            //注册用户名
            String userName = cursor.getString(cursor.getColumnIndex("user_name"));
            info.mMeixUserName = userName;
            info.mPhoneNum = cursor.getString(cursor.getColumnIndex("phone_num"));
            info.mPhotoUrl = cursor.getString(cursor.getColumnIndex("photo_url"));
            long userID = cursor.getLong(cursor.getColumnIndex("user_id"));
            info.mUserId = userID;
            String companyName = cursor.getString(cursor.getColumnIndex("company_name"));
            info.mCompanyName = companyName;

            list.add(info);
        }

        // The cursor is closed before the database, because it reads through that connection.
        cursor.close();

        //关闭数据库连接
        db.close();

        return list;
    }

    @Override
    public void onPostExecute(List<PhoneContactInfo> list) {
        // A null listenerRef here would throw, so setListener is a precondition of execute.
        OnPhoneContactsLoadedListener listener = listenerRef.get();
        if (listener != null) {
            listener.onPhoneContactsLoaded(list);
        }
    }

    public void setListener(OnPhoneContactsLoadedListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }
}
