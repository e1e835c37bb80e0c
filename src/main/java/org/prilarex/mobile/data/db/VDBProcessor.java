/*
 * Runs SQL on an SQLiteDatabase, with statements going through execSQL and queries through
 * rawQuery with their arguments turned into strings. select feeds rows to a reader until it
 * returns true, and the scalar queries read the first column of the first row. Transactions start
 * with beginTransaction and end with commit or rollback.
 */
package org.prilarex.mobile.data.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 实现IVDBProcessor的接口，作为数据库操作的基本处理器，可根据不同的数据库系统，扩展不同的子类
 * 
 */
public class VDBProcessor implements IVDBProcessor {
	
	/**
	 * Null elements stay null, and a null or empty array gives null, meaning no bound arguments.
	 */
	public static String[] objArr2StrArr(Object[] objs) {
		String[] ss = null;
		if ((objs != null) && (objs.length > 0)) {
			ss = new String[objs.length];
			for (int i = 0; i < objs.length; i++) {
				Object o = objs[i];
				ss[i] = (o != null) ? o.toString() : null;
			}
		}
		return ss;
	}
	
	private SQLiteDatabase mDatabase;
	
	public VDBProcessor(SQLiteDatabase db) {
		mDatabase = db;
	}
	
	protected boolean hasDatabase() {
		return mDatabase != null;
	}
	
	@Override
	public SQLiteDatabase getDatabase() {
		return mDatabase;
	}
	
	@Override
	public void execSQL(String sql, Object[] args) {
		if (args == null) {
			getDatabase().execSQL(sql);
		} else {
			getDatabase().execSQL(sql, args);
		}
	}
	
	@Override
	public boolean select(String sql, Object[] args, IVDBQueryReader reader) {
		Cursor c = getDatabase().rawQuery(sql, objArr2StrArr(args));
		boolean hasData = false;
		// The result only says whether any row came back, with or without a reader.
		if (c.moveToNext()) {
			hasData = true;
			
			if (reader != null) {
				int rowIndex = 0;
				boolean finish = reader.read(rowIndex, c);
				
				while (!finish && c.moveToNext()) {
					finish = reader.read(++rowIndex, c);
				}
			}
		}
		c.close();
		
		return hasData;
	}
	
	@Override
	public long selectLong(String sql, Object[] args) {
		Cursor c = getDatabase().rawQuery(sql, objArr2StrArr(args));
		
		// The result stays -1 when the query returns no row.
		long result = -1;
		if (c.moveToNext()) {
			result = c.getLong(0);
		}
		c.close();
		
		return result;
	}
	
	@Override
	public long selectCount(String sql, Object[] args) {
		return selectLong(sql, args);
	}
	
	@Override
	public long selectMax(String sql, Object[] args) {
		return selectLong(sql, args);
	}
	
	@Override
	public long insert(String sql, Object[] args) {
		execSQL(sql, args);
		// SQLite's last_insert_rowid gives the rowid of the most recent insert on this connection.
		return selectLong("SELECT last_insert_rowid();", null);
	}
	
	@Override
	public void update(String sql, Object[] args) {
		execSQL(sql, args);
	}
	
	@Override
	public void replace(String sql, Object[] args) {
		execSQL(sql, args);
	}
	
	@Override
	public void delete(String sql, Object[] args) {
		execSQL(sql, args);
	}
	
	@Override
	public boolean hasData(String sql, Object[] args) {
		return selectCount(sql, args) != 0;
	}
	
	@Override
	public void beginTransaction() {
		getDatabase().beginTransaction();
	}
	
	@Override
	public void commit() {
		if (hasDatabase()) {
			// Marking success before endTransaction makes it commit, while ending without the
			// mark, as rollback does, discards the changes.
			mDatabase.setTransactionSuccessful();
			mDatabase.endTransaction();
		}
	}
	
	@Override
	public void rollback() {
		if (hasDatabase()) {
			mDatabase.endTransaction();
		}
	}
	
	@Override
	public void close() {
		if (hasDatabase()) {
			mDatabase.close();
		}
	}
}
