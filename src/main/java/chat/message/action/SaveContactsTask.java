/*
 * Updates stored phone contacts on a background thread. Each contact is matched by phone number in
 * contact_list and, unless it is the current user, gets its photo, name, user id and company
 * written with its flag set to 1. The current user's own entry is deleted instead.
 */
package chat.message.action;

import android.content.ContentValues;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;

import com.fenveto.common.entity.PhoneContactInfo;
import com.fenveto.common.global.MeixDBHelper;

import java.util.List;

import app.parser.AppUtils2;

public class SaveContactsTask extends AsyncTask<Void, Void, Void> {
    public Context context;
    public List<PhoneContactInfo> contacts;

    public SaveContactsTask(Context context, List<PhoneContactInfo> contacts) {
        if (context != null) {
            // Keeps the application context so the pending task does not hold an Activity.
            this.context = context.getApplicationContext();
        }
        this.contacts = contacts;
    }

    @Override
    public Void doInBackground(Void... params) {
        MeixDBHelper helper = new MeixDBHelper(this.context);
        SQLiteDatabase db = helper.getWritableDatabase();

        int len = contacts.size();
        long curUserId = AppUtils2.userInfo.getUserID();
        for (int i = 0; i < len; i++) {
            PhoneContactInfo item = contacts.get(i);
            if (item.mUserId != curUserId) {
                ContentValues cv = new ContentValues();
                cv.put("photo_url", item.mPhotoUrl);
                cv.put("user_name", item.mMeixUserName);
                cv.put("user_id", item.mUserId);
                cv.put("company_name", item.mCompanyName);
                cv.put("flag_meix_user", 1);
                // update changes only existing rows: a phone number absent from contact_list adds
                // nothing, and every row with that number is changed.
                db.update("contact_list", cv, "phone_num = ?", new String[]{item.mPhoneNum});
            } else {
                db.delete("contact_list", "phone_num = ?", new String[]{item.mPhoneNum});
            }
        }
        db.close();

        return null;
    }

    @Override
    public void onPostExecute(Void result) {

    }

}
