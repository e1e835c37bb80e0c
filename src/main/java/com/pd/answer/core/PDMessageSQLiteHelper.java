/*
 * Opens the local SQLite database file named MESSAGE at schema version 1 and creates the
 * um_message table when that file is first created. PDMessageSQLite uses the one-argument
 * constructor and reads columns by position, so the column order in CREATE_MESSAGE is part of what
 * it relies on.
 */
package com.pd.answer.core;

import android.annotation.TargetApi;
import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Build;

public class PDMessageSQLiteHelper extends SQLiteOpenHelper {

	private static final String DB_NAME = "MESSAGE"; // 数据库名称
	private static final int VERSION = 1; // 数据库版本

	public PDMessageSQLiteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version) {
		super(context, name, factory, version);
	}

	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public PDMessageSQLiteHelper(Context context, String name,
			SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler) {
		super(context, name, factory, version, errorHandler);
	}

	public PDMessageSQLiteHelper(Context context) {
		super(context, DB_NAME, null, VERSION);
	}

	public static final String TABLE_MESSAGE = "um_message";// 消息表

	/**
	 * Only id has a declared type; content, date and save_time have none, so SQLite stores each
	 * value with the type it was bound with.
	 */
	public static final String CREATE_MESSAGE = "CREATE TABLE IF NOT EXISTS "
			+ TABLE_MESSAGE
			+ " (id integer PRIMARY KEY AUTOINCREMENT, content, date, save_time)";

	
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_MESSAGE);
	}

	/**
	 * Raising VERSION leads here, and this body leaves the existing table unchanged.
	 */
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}

}
