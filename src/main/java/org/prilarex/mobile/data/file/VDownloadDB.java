/*
 * Keeps one SQLite table that maps each download URL to a local file path. Writes overwrite any
 * earlier path for the same URL, and lookups return the stored path. The three access methods are
 * synchronized on this instance.
 */
package org.prilarex.mobile.data.file;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.prilarex.mobile.data.db.AVDBOperator;
import org.prilarex.mobile.data.db.IVDBQueryReader;

public class VDownloadDB extends AVDBOperator {
	
	private static final String DB_NAME = "DownloadDB";
	private static final int VERSION = 1;
	
	private static final String CREATE_TABLE = ""
		+ "CREATE TABLE record ("
		+ "url VARCHAR PRIMARY KEY, "
		+ "path VARCHAR);"
		+ "";
	private static final String SQL_ADD_RECORD = ""
		+ "REPLACE INTO record (url, path) VALUES (?, ?);"
		+ "";
	private static final String SQL_DELETE_RECORD = ""
		+ "DELETE FROM record WHERE url=?;"
		+ "";
	private static final String SQL_GET_RECORD_PATH = ""
		+ "SELECT path FROM record WHERE url=?;"
		+ "";
	
	public VDownloadDB(Context context) {
		super(context, DB_NAME, VERSION);
	}
	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL(CREATE_TABLE);
	}
	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
	}
	
	public synchronized void addRecord(String url, String path) {
		getProcessor().replace(SQL_ADD_RECORD, new Object[]{url, path});
	}
	public synchronized void deleteRecord(String url) {
		getProcessor().delete(SQL_DELETE_RECORD, new Object[]{url});
	}
	public synchronized String getPath(String url) {
		// A one-element array lets the anonymous reader pass the result back; it stays null unless
		// the reader is called with a row.
		final String[] result = new String[1];
		getProcessor().select(SQL_GET_RECORD_PATH, new Object[]{url}, new IVDBQueryReader() {

			@Override
			public boolean read(int numberOfRecord, Cursor cursor) {
				result[0] = cursor.getString(0);
				return true;
			}
		});
		return result[0];
	}
}
