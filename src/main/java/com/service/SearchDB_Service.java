/*
 * Keeps search entries in the SQLite table search_tb, using one writable database opened from
 * SearchDB_Helper in the constructor and shared by every method until closeDB closes it.
 * BaseInfo.id maps to column id, title maps to dovalues and values maps to dotime, which is how
 * query reads them back.
 */
package com.service;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.db.DBManager.SearchDB_Helper;
import com.model.order.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class SearchDB_Service {

    private SQLiteDatabase db;
    private SearchDB_Helper helper;

    /**
     * Because the database is opened here, every later call needs this instance to have been
     * created first and not yet closed.
     */
    public SearchDB_Service(Context context) {
        SearchDB_Helper dbmg = new SearchDB_Helper(context);
        db = dbmg.getWritableDatabase();
    }


    /**
     * All inserts run in one transaction, so either every entry is committed or, if any addOne
     * throws, endTransaction rolls all of them back.
     */
    public void addList(List<BaseInfo> persons) {
        db.beginTransaction();
        try {
            for (BaseInfo info : persons) {
                addOne(info);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void addOne(BaseInfo info) {
        // The statement fills columns by position: null for the first column, then title, then
        // values.
        db.execSQL("INSERT INTO search_tb VALUES(null, ?, ?)",
                new Object[]{info.title, info.values});
    }


    public List<BaseInfo> query() {
        List<BaseInfo> persons = new ArrayList<BaseInfo>();
        Cursor c = queryTheCursor();
        while (c.moveToNext()) {
            BaseInfo person = new BaseInfo();
            person.id = c.getInt(c.getColumnIndex("id"));
            person.title = c.getString(c.getColumnIndex("dovalues"));
            person.values = c.getString(c.getColumnIndex("dotime"));
            persons.add(person);
        }
        c.close();
        return persons;
    }


    public Cursor queryTheCursor() {
        Cursor c = db.rawQuery("select * from search_tb", null);
        return c;
    }


    public void deleteBaseInfoByID(BaseInfo info) {
        db.delete("search_tb", "id = ?", new String[]{String.valueOf(info.id)});
    }


    public void deleteAll() {
        db.delete("search_tb", null, null);
    }


    /**
     * Only dotime is rewritten, with values, on the row whose id matches; title is left unchanged.
     */
    public void updateAge(BaseInfo info) {
        ContentValues cv = new ContentValues();
        cv.put("dotime", info.values);
        db.update("search_tb", cv, "id = ?", new String[]{info.id+""});
    }


    public void closeDB() {
        db.close();
    }


    /**
     * Returns true when at least one row has dovalues equal to titlevalue; a query error is logged
     * and reported as false.
     */
    public boolean isHava(String titlevalue) {
        boolean result = false;
        Cursor cursor = null;
        try {
            String sql = "select * from search_tb where dovalues = ?";
            cursor = db.rawQuery(sql, new String[]{titlevalue});
            if (cursor != null && cursor.moveToFirst()) {
                result = true;
            } else {
                result = false;
            }
        } catch (Exception e) {
            Log.e("SearchDB_Service", "checkColumnExists2..." + e.getMessage());
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
        return result;

    }



}
