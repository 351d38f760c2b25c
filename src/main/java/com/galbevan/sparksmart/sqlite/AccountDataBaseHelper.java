/*
 * SQLiteOpenHelper for the saved-accounts database. The caller supplies the file name and version,
 * and onCreate builds the single table the first time the file is opened.
 */
package com.galbevan.sparksmart.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * 登录过的账号(people.db 的 peopleinfo 表：name, password)
 */
public class AccountDataBaseHelper extends SQLiteOpenHelper {

    public AccountDataBaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        super(context, name, factory, version);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table peopleinfo(_id integer primary key autoincrement, name varchar(64), password varchar(64))");
    }

    /**
     * Does nothing, so raising the version passed to the constructor keeps the existing table and
     * its rows unchanged.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
