/*
 * Replaces the current user's cached conversation list in message_list within one transaction. All
 * rows for each listed conversation are deleted first, then one row per message is inserted. On
 * success the optional callback, held weakly, is told on the main thread; a null or empty list, or
 * any failure, skips it. The passed list is cleared afterwards, so the caller's list is empty once
 * the task has run.
 */
package chat.message.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fenveto.common.entity.MessageInfo;
import com.fenveto.common.global.MeixDBHelper;

import java.lang.ref.WeakReference;
import java.util.List;

import app.parser.AppUtils2;
import app.log.AppLog;

public class SaveMessageListTask extends AsyncTask<Void, Void, Boolean> {
    /**
     * Weak so a pending task does not keep the callback's owner alive; if the owner has been
     * collected, completion is silently skipped.
     */
    public WeakReference<SaveCallback> callbackRef;
    public Context context;
    public List<MessageInfo> messages;

    public SaveMessageListTask(Context context, List<MessageInfo> messages) {
        if (context != null) {
            this.context = context;
        }
        this.messages = messages;
    }

    @Override
    public Boolean doInBackground(Void... params) {
        boolean isSuccess = false;
        // With nothing to save, the database is never opened, and false means no callback.
        if (this.messages == null || this.messages.size() == 0) {
            return isSuccess;
        }

        int len = this.messages.size();

        MeixDBHelper helper = new MeixDBHelper(this.context);
        SQLiteDatabase db = helper.getWritableDatabase();

        db.beginTransaction();
        try {
            //删除旧消息
            for (int i = 0; i < len; i++) {
                MessageInfo message = this.messages.get(i);


                db.delete("message_list", "sender_type=? and sender_id=? and user_id=?", new String[]{String.valueOf(message.mChatType), String.valueOf(message.getChatId()), String.valueOf(AppUtils2.userInfo.getUserID())});
            }

            for (int i = 0; i < len; i++) {
                MessageInfo message = this.messages.get(i);


                ContentValues cv = new ContentValues();
                cv.put("user_id", AppUtils2.userInfo.getUserID());
                cv.put("sender_id", message.getChatId());
                cv.put("owner_id", message.getOwnerId());
                cv.put("sender_image_url", message.getChatImageUrl());
                cv.put("sender_name", message.getChatName());
                cv.put("sender_type", message.mChatType);
                cv.put("top_flg", message.mTopFlag);
                cv.put("msg_content", message.getMessage());
                cv.put("msg_send_time", message.getCreateTime());
                cv.put("new_msg_cnt", message.getMessageCount());
                cv.put("msg_type", message.mMessageType);
                cv.put("sender_company", message.getChatCompany());
                cv.put("read_status", message.readStatus);
                cv.put("org_id", message.mOrgId);

                db.insert("message_list", null, cv);
            }

            // Skipping this call, as an exception does, makes endTransaction roll back every
            // delete and insert.
            db.setTransactionSuccessful();
            isSuccess = true;
        } catch (Exception e) {
            e.printStackTrace();
            AppLog.logErrorMessage(e.getMessage(), true);
        } finally {
            db.endTransaction();
            db.close();
            // Runs even on failure, so the list is emptied whether or not its rows were saved.
            this.messages.clear();
        }

        return isSuccess;
    }

    @Override
    public void onPostExecute(Boolean isSuccess) {
        if (!isSuccess) {
            return;
        }

        if (callbackRef == null) {
            return;
        }
        SaveCallback callback = callbackRef.get();
        if (callback != null)
            callback.onSaveComplete();
    }

    /**
     * Must be set before the task finishes; each call replaces the previous callback.
     */
    public void setCallback(SaveCallback callback) {
        callbackRef = new WeakReference<SaveCallback>(callback);
    }

    public interface SaveCallback {
        void onSaveComplete();
    }
}
