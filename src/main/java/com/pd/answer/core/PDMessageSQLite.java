/*
 * Keeps an in-memory copy of the stored messages and loads it from the um_message table, which it
 * opens through PDMessageSQLiteHelper. The copy is a list ordered by save_time with the newest
 * first, plus a map keyed by the row id as text. The constructor fills both by calling
 * selectMessageList, which rebuilds them from scratch on each call. addMessage writes only to the
 * table, while deleteMessage removes the row from the table and from both cached collections.
 */
package com.pd.answer.core;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.pd.answer.model.PDUMMessage;
import com.pd.answer.model.PDUMMessageList;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.prilarex.utils.VTimeUtil;

public class PDMessageSQLite {

	private final PDMessageSQLiteHelper mHelper;
	private PDUMMessageList mMessageList;
	/**
	 * Keys are String.valueOf of the row id, so deleteMessage must be given the id in that same
	 * decimal form to find the cached entry.
	 */
	private HashMap<String, PDUMMessage> mMessageMap ;
	
	public PDMessageSQLite(Context context) {
		this.mHelper = new PDMessageSQLiteHelper(context);
		this.selectMessageList();
	}
	
	public PDUMMessageList getMessageList() {
		return mMessageList;
	}

	// 查询保存的所有消息
	public PDUMMessageList selectMessageList() {
		this.mMessageList = new PDUMMessageList();
		this.mMessageMap = new HashMap<String, PDUMMessage>();

		String orderBy = "save_time DESC";
		SQLiteDatabase dateBase = mHelper.getReadableDatabase();
		Cursor cursor = null;
		try {
			// With no column list, every column comes back in table order id, content, date,
			// save_time, and the index reads below depend on that order.
			cursor = dateBase.query(PDMessageSQLiteHelper.TABLE_MESSAGE, null,
					null, null, null, null, orderBy);
			if (cursor != null && cursor.moveToFirst()) {
				do {
					long saveTime =  cursor.getLong(3);
					String date = cursor.getString(2);
					String content =   cursor.getString(1);
					long id =  cursor.getLong(0);
					PDUMMessage message = new PDUMMessage();
					message.setId(id);
					message.setContent(content);
					message.setDate(date);
					message.setSaveTime(saveTime);
					this.mMessageList.add(message);
					this.mMessageMap.put(String.valueOf(message.getId()), message);
				} while (cursor.moveToNext());
			}
		} catch (SQLiteException e) {
			Log.d("getMessageList", "Query all note failed!" + e);
		} finally {
			if (cursor != null) {
				cursor.close();
				dateBase.close();
			}
			// 任何异常都返回已读取的列表
			return this.mMessageList;
		}
	}

	public void addMessage(PDUMMessage message) {
		long saveTime = VTimeUtil.getTimeMillis();
		// The date column holds only the calendar day as year, month and day joined by hyphens,
		// while save_time holds the millisecond value that selectMessageList sorts on.
		SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
		Date curDate = new Date(System.currentTimeMillis());//获取当前时间
		String date = formatter.format(curDate);
		SQLiteDatabase database = mHelper.getWritableDatabase();
		try {
			Object[] values = {
					message.getContent(), date, saveTime };
			// The id column is left out so SQLite assigns the next AUTOINCREMENT value; the cached
			// list and map pick up the new row only on the next selectMessageList call.
			String sqlstr = "insert into " + PDMessageSQLiteHelper.TABLE_MESSAGE + "(content,date,save_time) values(?,?,?)";
			database.execSQL(sqlstr, values);
		} catch (Exception e) {
		}
		database.close();
	}

	// 删除保存的消息
	public void deleteMessage(String id) {
		String sql = "DELETE FROM " + PDMessageSQLiteHelper.TABLE_MESSAGE  + " WHERE ID = ?";
		SQLiteDatabase sqLiteDatabase = mHelper.getWritableDatabase();
		if (sqLiteDatabase != null) {
			sqLiteDatabase.execSQL(sql, new Object[] { id });
			sqLiteDatabase.close();
		}
		// Removing from the map first yields the same object instance that the list holds, so the
		// list removal matches that entry.
		PDUMMessage m = mMessageMap.remove(id);
		mMessageList.remove(m);
	}

}
