/*
 * Stores received push messages in the SQLite table defined by MySQLiteHelper and reads them back
 * as FcmMessage objects. open() has to run before any other method, because it assigns the
 * database handle that save, the delete methods and get all use. close() releases that handle
 * through the helper.
 */
package com.mobile.bonrix.recharge.activity;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.mobile.bonrix.recharge.model.FcmMessage;

import java.util.ArrayList;
import java.util.List;

public class FcmMessageDataSource {

    // Database fields
    private static final String tag = "FcmMessageDataSource";
    private SQLiteDatabase database;
    private MySQLiteHelper dbHelper;
    /**
     * This is the projection used by get(). Its order fixes the cursor indices read in
     * cursorToGcmMessage.
     */
    private String[] allColumns = { MySQLiteHelper.COLUMN_ID, MySQLiteHelper.COLUMN_DATETIME, MySQLiteHelper.COLUMN_MESSAGE, MySQLiteHelper.COLUMN_TITLE, MySQLiteHelper.COLUMN_SENDER };

    public FcmMessageDataSource(Context context) {
        dbHelper = new MySQLiteHelper(context);
    }

    public void open() throws SQLException {
        dbHelper.onOpen(database);
        database = dbHelper.getWritableDatabase();
    }

    public void close() {
        dbHelper.close();
    }

    /**
     * Each call inserts a new row with an autoincrement id, so saving identical content twice
     * gives two rows.
     */
    public void save(String datetime, String message, String sender, String title) {
        Log.e("GCMDATA SOURCE", "in save()");
        ContentValues values = new ContentValues();
        values.put(MySQLiteHelper.COLUMN_DATETIME, datetime);
        values.put(MySQLiteHelper.COLUMN_MESSAGE, message);
        values.put(MySQLiteHelper.COLUMN_SENDER, sender);
        values.put(MySQLiteHelper.COLUMN_TITLE, title);

        database.insert(MySQLiteHelper.TABLE_GCM_MESSAGE, null, values);
    }

    public void deleteall() {
        database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE, null, null);
    }

    public void delete(String beforeDate) {
        Log.i(tag, "delete:beforeDate:" + beforeDate);
        // SQLite's datetime() normalises the stored text before the string comparison, so
        // beforeDate should use the "YYYY-MM-DD HH:MM:SS" form. Rows whose text datetime() cannot
        // parse yield NULL and are never deleted.
        database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE, " datetime(" + MySQLiteHelper.COLUMN_DATETIME + ") < ?", new String[] { String.valueOf(beforeDate) });
    }

    public void deletemsg(int msg) {
        Log.i(tag, "delete:message:" + msg);
        database.delete(MySQLiteHelper.TABLE_GCM_MESSAGE, MySQLiteHelper.COLUMN_ID + "=" + msg, null);
    }

    public List<FcmMessage> get(String limit) {
        List<FcmMessage> values = new ArrayList<FcmMessage>();
        // Ordering by id DESC puts the latest insert first. limit becomes the SQL LIMIT clause, so
        // "10" returns the ten highest ids and null returns all rows.
        Cursor cursor = database.query(MySQLiteHelper.TABLE_GCM_MESSAGE, allColumns, null, null, null, null, MySQLiteHelper.COLUMN_ID + " DESC",// ordering
                limit);
        cursor.moveToFirst();
        while (!cursor.isAfterLast()) {
            FcmMessage data = cursorToGcmMessage(cursor);
            values.add(data);
            cursor.moveToNext();
        }
        // make sure to close the cursor
        cursor.close();
        return values;
    }

    private FcmMessage cursorToGcmMessage(Cursor cursor) {
        FcmMessage gcmData = new FcmMessage();
                // Indices follow allColumns (id, date_time, message, title, sender), not the
                // column order of the CREATE statement.
                gcmData.setId(cursor.getInt(0));
                gcmData.setDateTime(cursor.getString(1));
        gcmData.setMessage(cursor.getString(2));
                gcmData.setTitle(cursor.getString(3));
        gcmData.setSender(cursor.getString(4));
        return gcmData;
    }
}
