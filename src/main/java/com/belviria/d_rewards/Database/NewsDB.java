/*
 * Keeps a single SQLite table of text values, each with an auto-incremented id, and converts the
 * stored values into ItemLatest objects. insertNews adds one row, and getNew reads every row back.
 * Each of the two methods opens the database and closes it again before returning, so they need no
 * call order. Raising the version drops the table during upgrade and recreates it empty.
 */
package com.belviria.d_rewards.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.belviria.d_rewards.item.ItemLatest;

import java.util.ArrayList;
import java.util.List;

public class NewsDB extends SQLiteOpenHelper {

    private static final int DATABASE_VERSION = 1;
    private static final String DATABASE_NAME = "new_db";
    public static final String TABLE_NEWS = "new_tbl";
    public static final String NEWS_ID = "id";
    public static final String NEWS_Number = "number";

    public NewsDB(Context context) {
        // Version 1 is passed here, so onUpgrade runs only after this constant is raised above the
        // version already on the device.
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    // Creating Tables
    @Override
    public void onCreate(SQLiteDatabase db) {
        String CREATE_NEWS_TABLE = "CREATE TABLE " + TABLE_NEWS + "("
                + NEWS_ID + " INTEGER PRIMARY KEY AUTOINCREMENT,"
                + NEWS_Number + " TEXT" + ")";
        db.execSQL(CREATE_NEWS_TABLE);
    }

    // Upgrading database
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Dropping before onCreate discards every stored value. Without the drop, the CREATE in
        // onCreate would fail because the table already exists.
        db.execSQL("DROP TABLE IF EXISTS " + TABLE_NEWS);
        onCreate(db);
    }

    public long insertNews(String number) {
        SQLiteDatabase db = this.getWritableDatabase();
        ContentValues values = new ContentValues();
        values.put(NEWS_Number, number);
        // SQLiteDatabase.insert returns the new row id, or -1 if the insert failed, and that value
        // is passed straight to the caller.
        long id = db.insert(TABLE_NEWS, null, values);
        db.close();
        return id;
    }

    public List<ItemLatest> getNew() {
        List<ItemLatest> newsList = new ArrayList<>();
        String selectQuery = "SELECT  * FROM " + TABLE_NEWS;
        SQLiteDatabase db = this.getWritableDatabase();
        Cursor cursor = db.rawQuery(selectQuery, null);
        if (cursor.moveToFirst()) {
            do {
                ItemLatest item = new ItemLatest();
                // Only the number column is read, and it becomes the item's news id. The other
                // ItemLatest fields stay unset, and MainAdapter compares these ids with its rows'
                // ids.
                item.setNewsId(cursor.getString(cursor.getColumnIndex(NEWS_Number)));
                newsList.add(item);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return newsList;
    }

}
