/*
 * Creates and owns the app's local SQLite file with two tables, one caching chat list rows and one
 * holding phone contacts matched with app users. The Android framework calls onCreate the first
 * time the database is opened and onUpgrade when DB_VERSION rises above the stored version. Other
 * code uses the public table-name constants to build its queries against the readable or writable
 * database this helper returns.
 */
package com.fenveto.common.global;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local SQLite database: the chat list cache ({@code message_list}) and the phone
 * contacts matched with app users ({@code contact_list}).
 */
public class MeixDBHelper extends SQLiteOpenHelper {

    public static final String DB_NAME = "meix.db";
    /**
     * Raising this number makes Android call onUpgrade on the next open, which throws away every
     * cached row in both tables.
     */
    public static final int DB_VERSION = 1;

    public static final String TABLE_MESSAGE_LIST = "message_list";
    public static final String TABLE_CONTACT_LIST = "contact_list";

    /**
     * Each chat row has its own autoincrement key; top_flg and read_status default to 0, so rows
     * inserted without them start unpinned and unread. new_msg_cnt is TEXT, so unread counts are
     * stored as strings.
     */
    private static final String CREATE_MESSAGE_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_MESSAGE_LIST + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "user_id INTEGER, "
            + "sender_id INTEGER, "
            + "owner_id INTEGER, "
            + "sender_image_url TEXT, "
            + "sender_name TEXT, "
            + "sender_type INTEGER, "
            + "top_flg INTEGER DEFAULT 0, "
            + "msg_content TEXT, "
            + "msg_send_time TEXT, "
            + "new_msg_cnt TEXT, "
            + "msg_type INTEGER, "
            + "sender_company TEXT, "
            + "read_status INTEGER DEFAULT 0, "
            + "org_id INTEGER)";

    /**
     * flag_meix_user defaults to 0, so a contact counts as a non-user unless the insert says
     * otherwise.
     */
    private static final String CREATE_CONTACT_LIST = "CREATE TABLE IF NOT EXISTS " + TABLE_CONTACT_LIST + " ("
            + "_id INTEGER PRIMARY KEY AUTOINCREMENT, "
            + "id INTEGER, "
            + "name TEXT, "
            + "user_name TEXT, "
            + "phone_num TEXT, "
            + "flag_meix_user INTEGER DEFAULT 0, "
            + "user_id INTEGER, "
            + "company_name TEXT, "
            + "photo_url TEXT)";

    public MeixDBHelper(Context context) {
        // Uses the application context so that a long-lived helper keeps no Activity alive; it
        // falls back to the given context when no application context is available.
        super(context.getApplicationContext() != null ? context.getApplicationContext() : context,
                DB_NAME, null, DB_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the file has no schema yet; IF NOT EXISTS keeps the statements harmless
        // if a table is already there, as after onUpgrade's drop.
        db.execSQL(CREATE_MESSAGE_LIST);
        db.execSQL(CREATE_CONTACT_LIST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Migration is drop and recreate: both tables come back empty, so the local cache is
        // rebuilt from scratch after any version change.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_MESSAGE_LIST);
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_CONTACT_LIST);
        onCreate(db);
    }
}
