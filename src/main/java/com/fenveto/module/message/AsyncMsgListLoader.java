/*
 * Loads the current user's conversation list from the local SQLite table "message_list" on a
 * background thread and hands it to a listener on the main thread. doInBackground selects this
 * user's rows with top_flg 1 or 0, pinned ones first and then by newest send time, and passes the
 * cursor to readMessages. readMessages turns each row into a MessageInfo and closes the cursor.
 * onPostExecute delivers the list through the weak reference stored by setListener, so setListener
 * must be called before the task completes.
 */
package com.fenveto.module.message;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.global.MeixDBHelper;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

import app.parser.AppUtils2;
import app.parser.DateUtils;

/**
 * 读取本地消息列表
 *
 */

public class AsyncMsgListLoader extends AsyncTask<Void, Void, List<MessageInfo>> {

    /**
     * Held weakly so a running task does not keep the listener alive; if it has been collected,
     * the loaded list is dropped.
     */
    public WeakReference<OnMsgListLoadedListener> listenerRef;
    
    /**
     * Application context, or null when the constructor received null.
     */
    public Context context;

    public interface OnMsgListLoadedListener {
        void onMessageListLoaded(List<MessageInfo> messageInfoList);
    }

    public AsyncMsgListLoader(Context context) {
        if (context != null) {
            // Keeps the application context rather than the caller's, so the task does not hold on
            // to a short-lived component.
            this.context = context.getApplicationContext();
        }
    }

    @Override
    public List<MessageInfo> doInBackground(Void... voids) {
        // Taken from the global AppUtils2.userInfo at run time; it is bound as the third selection
        // argument, so only this user's rows are returned.
        String userId = String.valueOf(AppUtils2.userInfo.getUserID());
        List<MessageInfo> resultList = new LinkedList<>();
        MeixDBHelper helper = new MeixDBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sql = "top_flg in(?,?) and user_id=?";
        // Bound in order to the three placeholders: top_flg in (1, 0) and user_id equal to the
        // current user.
        String[] sqlParam = {String.valueOf(1), String.valueOf(0),
                userId};
        // "top_flg desc" puts pinned rows (1) before unpinned ones (0); within each group the
        // latest msg_send_time comes first.
        Cursor cursor = db.query("message_list", null, sql, sqlParam, null, null, "top_flg desc,msg_send_time desc");

        //读取数据
        readMessages(cursor,resultList);

        //关闭数据库连接
        db.close();

        return resultList;
    }

    /**
     * Reads from the cursor's current position to its end, appending one MessageInfo per row in
     * cursor order, then closes the cursor; callers must not use the cursor afterwards.
     */
    public final void readMessages(Cursor cursor, List<MessageInfo> list) {
        while (cursor.moveToNext()) {
            MessageInfo messageInfo = new MessageInfo();
            long sen = cursor.getLong(cursor.getColumnIndex("sender_id"));
            messageInfo.setChatId(sen);
            messageInfo.setOwnerId(cursor.getLong(cursor.getColumnIndex("owner_id")));
            String imageUrl = cursor.getString(cursor.getColumnIndex("sender_image_url"));
            messageInfo.setChatImageUrl(imageUrl);
            messageInfo.mChatType = cursor.getInt(cursor.getColumnIndex("sender_type"));
            String name = cursor.getString(cursor.getColumnIndex("sender_name"));
            messageInfo.setChatName(name);
            String company = cursor.getString(cursor.getColumnIndex("sender_company"));
            messageInfo.setChatCompany(company);

            int msgType = cursor.getInt(cursor.getColumnIndex("msg_type"));
            messageInfo.mMessageType = msgType;

            String content = cursor.getString(cursor.getColumnIndex("msg_content"));
            messageInfo.setMessage(content);
            String sendTime = cursor.getString(cursor.getColumnIndex("msg_send_time"));
            messageInfo.setCreateTime(sendTime);
            // The raw send time is kept as the create time, and DateUtils.formatTime derives the
            // display string from it.
            messageInfo.setFormatTime(DateUtils.formatTime(sendTime));
            messageInfo.setMessageCount(cursor.getString(cursor.getColumnIndex("new_msg_cnt")));
            //置顶标识
            messageInfo.mTopFlag = cursor.getInt(cursor.getColumnIndex("top_flg"));

            messageInfo.readStatus = cursor.getInt(cursor.getColumnIndex("read_status"));
            messageInfo.mOrgId = cursor.getLong(cursor.getColumnIndex("org_id"));

            list.add(messageInfo);
        }
        cursor.close();
    }

    @Override
    public void onPostExecute(List<MessageInfo> list) {
        // listenerRef is dereferenced without a null check, so it must have been set through
        // setListener.
        OnMsgListLoadedListener listener = listenerRef.get();
        if (listener != null) {
            listener.onMessageListLoaded(list);
        }
    }

    public void setListener(OnMsgListLoadedListener listener) {
        this.listenerRef = new WeakReference<>(listener);
    }
}
