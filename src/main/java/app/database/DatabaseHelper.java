/*
 * Opens the SQLite database named by DB_NAME at schema version 3, holding one StockList table.
 * onCreate builds that table, and any version change in onUpgrade drops it and builds it again
 * empty, so its stored rows are lost on upgrade. getInstance keeps one shared helper and also
 * remembers the context that created it.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper implements Runnable {
    public final static String DB_NAME = "self";//数据库名
    /**
     * Set only by getInstance on its first call; afterwards every getInstance call returns this
     * object.
     */
    public static DatabaseHelper instance;

    //创建基础的表数据
    private static final String CREATE_TABLE_STOCKLIST =
            "CREATE TABLE IF NOT EXISTS StockList (" +
                    "ID integer primary key AUTOINCREMENT, " +
                    "UID integer," +
                    "PoolID integer," +
                    "SortNo integer," +
                    "InnerCode text," +
                    "SecuCode text," +
                    "SecuAbbr text," +
                    "ChiSpelling text," +
                    "CreateDate text," +
                    "XGRQ text," +
                    "UpdateTime text," +
                    "Price real," +
                    "ZD real," +
                    "ZDF real," +
                    "Flag integer," +
                    "Suffix text," +
                    "Stop integer," +
                    "SecuClass integer," +
                    "CodeByAgent text," +
                    "IndustryCode integer," +
                    "MessageState integer," +
                    "Xs integer)";

    public static Context appContext;

    /**
     * Only the first call stores its context and builds the helper; later calls return the same
     * helper and ignore their argument.
     */
    public static DatabaseHelper getInstance(Context context) {
        if (instance == null) {
            appContext = context;
            instance = new DatabaseHelper(context);
        }
        return instance;
    }

    @Override
    public void run() {
    }

    public DatabaseHelper(Context context) {
        // Version 3 is compared with the version stored in the file, and a difference makes the
        // framework call onUpgrade.
        super(context, DB_NAME, null, 3);
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        sqLiteDatabase.execSQL(CREATE_TABLE_STOCKLIST);
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {
        // Returns early when the versions match, so the table is not dropped.
        if (oldVersion == newVersion) return;
        // 版本升级，把原来的表删除再重新创建
        sqLiteDatabase.execSQL("DROP TABLE IF EXISTS StockList");
        // Rebuilds the schema from the same CREATE statement, so the upgraded table matches a
        // fresh install.
        onCreate(sqLiteDatabase);
    }
}
