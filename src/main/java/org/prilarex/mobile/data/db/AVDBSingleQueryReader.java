/*
 * Stores whatever readValue extracts from a cursor row, and read returns true, so the select loop
 * stops after the first row.
 */
package org.prilarex.mobile.data.db;

import android.database.Cursor;

/**
 * 查询获取单个值读取器
 * 
 */
public abstract class AVDBSingleQueryReader<T> implements IVDBQueryReader {
	
	private T mValue;

	@Override
	public boolean read(int rowIndex, Cursor c) {
		mValue = readValue(c);
		return true;
	}
	
	public T getValue() {
		return mValue;
	}
	
	protected abstract T readValue(Cursor c);

}
