/*
 * Callback for reading database query rows one cursor position at a time.
 */
package org.prilarex.mobile.data.db;

import android.database.Cursor;

public interface IVDBQueryReader {
	/**
	 * 读取一行，返回true时不再读取后面的行
	 */
	boolean read(int rowIndex, Cursor cursor);
}
