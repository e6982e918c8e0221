/*
 * Opens android.db and manages a single location table, rebuilding it from scratch whenever the
 * stored schema version is older.
 */
package com.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class LocationSQLiteOpenHelper extends SQLiteOpenHelper {

	public static final String DBNAME = "android.db";
	public static final int VERSION = 2;
	//创建location表
	private static final String CREATETABLE = "create table location(id string, name string, gender int, age int)";

	/**
	 * name and version are ignored, so every instance opens android.db at VERSION; only factory is
	 * passed through.
	 */
	public LocationSQLiteOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		//创建一个android.db数据库
		super(context, DBNAME, factory, VERSION);
	}

	/**
	 * 当第一次创建数据库的时候调用
	 */
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATETABLE);
	}

	/**
	 * 较数据库版本变化的时候调用这个方法
	 */
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// Dropping first throws away all stored location rows on any upgrade. The order matters
		// because create table would fail while the table still exists.
		deleteDB(db);
		onCreate(db);
	}

	/**
	 * 删除location表
	 */
	private void deleteDB(SQLiteDatabase db) {
		db.execSQL("drop table if exists location");
	}

}
