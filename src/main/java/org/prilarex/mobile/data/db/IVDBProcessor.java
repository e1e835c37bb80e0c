/*
 * Contract for SQLite access. It takes SQL strings with positional argument arrays for queries,
 * single-value selects and writes, controls transactions with begin, commit and rollback, and also
 * exposes the raw database and a close call.
 */
package org.prilarex.mobile.data.db;

import android.database.sqlite.SQLiteDatabase;

public interface IVDBProcessor {
	SQLiteDatabase getDatabase();

	void execSQL(String sql, Object[] args);

	boolean select(String sql, Object[] args, IVDBQueryReader reader);

	long selectLong(String sql, Object[] args);

	long selectCount(String sql, Object[] args);

	long selectMax(String sql, Object[] args);

	long insert(String sql, Object[] args);

	void update(String sql, Object[] args);

	void replace(String sql, Object[] args);

	void delete(String sql, Object[] args);

	boolean hasData(String sql, Object[] args);

	void beginTransaction();

	void commit();

	void rollback();

	void close();
}
