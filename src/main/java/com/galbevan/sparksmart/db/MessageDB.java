/*
 * SQLiteOpenHelper for "messages.db" at schema version 2, owning the single xhy_msgs_v1 table that
 * MessageDao reads and writes. When the version changes, that table is dropped and recreated
 * empty, so stored messages do not survive an upgrade.
 */
package com.galbevan.sparksmart.db;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MessageDB extends SQLiteOpenHelper {

    private static String db_name = "messages.db";
    private static int version = 2;

    public MessageDB(Context context, String name, SQLiteDatabase.CursorFactory factory,
                     int version, DatabaseErrorHandler errorHandler) {
        super(context, name, factory, version, errorHandler);
    }

    /**
     * Its name, factory and version arguments are not used; it always opens messages.db at the
     * class's version.
     */
    public MessageDB(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, db_name, null, MessageDB.version);
    }

    public MessageDB(Context context) {
        super(context, db_name, null, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Log.i("lwj", "数据库被创建啦!");
        // _id is the first column, which MessageDao reads by index 0.
        db.execSQL("create table xhy_msgs_v1(_id integer primary key autoincrement," +
                "account varchar(32),opentime varchar(32),device_name text,things text,snap_url text,device_serialnumber integer,vedio_url text)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate is required, because the create statement has no "if not
        // exists" and would fail on an existing table.
        db.execSQL("drop table xhy_msgs_v1");
        this.onCreate(db);
    }
}
