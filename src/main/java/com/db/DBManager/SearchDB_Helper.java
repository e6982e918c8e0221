/*
 * Opens the feelee.db SQLite database and owns its search_tb table. The table is created on first
 * open and gains an extra column on upgrade.
 */
package com.db.DBManager;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class SearchDB_Helper extends SQLiteOpenHelper {

    public static final String DBNAME = "feelee.db";
    public static final int VERSION = 2;
    private static final String tableName = "search_tb";

    /**
     * The name, factory and version arguments are ignored; this always opens feelee.db at VERSION.
     */
    public SearchDB_Helper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
        //创建一个feelee.db
        super(context, DBNAME, null, VERSION);
    }

    public SearchDB_Helper(Context context) {
        //创建一个feelee.db
        super(context, DBNAME, null, VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //创建search_tb表
        String sql = "create table " + tableName + " (id integer primary key autoincrement, dovalues text,dotime text)";

        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // This runs for any oldVersion. Only upgraded databases get this column, since the table
        // built in onCreate does not include it.
        db.execSQL("ALTER TABLE " + tableName + " ADD COLUMN other STRING");
    }
}
