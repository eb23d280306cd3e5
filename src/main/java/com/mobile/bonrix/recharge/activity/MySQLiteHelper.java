/*
 * Defines the single push-message table and opens gcmmessage.db at version 1, creating the table
 * on first use. Raising the version constant makes onUpgrade drop and recreate the table, so
 * stored messages do not survive a schema change.
 */
package com.mobile.bonrix.recharge.activity;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

public class MySQLiteHelper extends SQLiteOpenHelper {

    public static final String TABLE_GCM_MESSAGE = "tbl_gcm_message";
    public static final String COLUMN_ID = "id";
    public static final String COLUMN_MESSAGE = "message";
    public static final String COLUMN_DATETIME = "date_time";
    public static final String COLUMN_TITLE = "title";
    public static final String COLUMN_SENDER = "sender";

    private static final String DATABASE_NAME = "gcmmessage.db";
    private static final int DATABASE_VERSION = 1;

    // Database creation sql statement
    private static final String DATABASE_CREATE = "create table " + TABLE_GCM_MESSAGE + "(" + COLUMN_ID + " INTEGER primary key autoincrement, " + COLUMN_MESSAGE + " TEXT ," + COLUMN_DATETIME + " TEXT," + COLUMN_SENDER + " TEXT," + COLUMN_TITLE + " TEXT);";

    public MySQLiteHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        database.execSQL(DATABASE_CREATE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Log.w(MySQLiteHelper.class.getName(), "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");

        db.execSQL("DROP TABLE IF EXISTS " + TABLE_GCM_MESSAGE);
        onCreate(db);
    }
}
