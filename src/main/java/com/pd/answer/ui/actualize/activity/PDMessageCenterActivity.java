/*
 * Fills the base message-center screen from the local message store. getMessageList loads the rows
 * into mMessageList, and the count, content and date accessors read from it. A long click deletes
 * that row's message by id, then calls changeListSuccess. Loading the view also reports app start
 * to the Umeng push agent.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDUMMessageList;
import com.pd.answer.ui.display.activity.APDMessageCenterActivity;
import com.umeng.message.PushAgent;

public class PDMessageCenterActivity extends APDMessageCenterActivity {
	public static final String TAG = "WMessageCenterActivity";
	private PDUMMessageList mMessageList;
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	@Override
	protected String getMessageContent(int position) {
		// Returns an empty string while getMessageList has not yet filled the list.
		return mMessageList != null ? mMessageList.get(position).getContent() : "";
	}
	
	@Override
	protected void getMessageList() {
		mMessageList = PDGlobal.getMessageSql().selectMessageList();
	}
	
	@Override
	protected int getMessageListCount() {
		// Zero before loading, so the base sees an empty list.
		return mMessageList != null ? mMessageList.getCount() : 0;
	}

	@Override
	public String getMessageDate(int position) {
		return mMessageList.get(position).getDate();
	}
	
	@Override
	protected void onItemLongClickListener(int position) {
		Log.d(TAG, "position = " + position);
		Log.d(TAG, "message = " + mMessageList.get(position).getContent());
		Log.d(TAG, "id = " + mMessageList.get(position).getId());
		Log.d(TAG, "mMessageList = " + mMessageList.toString());
		
		// The store deletes by the message id passed as a string, not by list position.
		PDGlobal.getMessageSql().deleteMessage(String.valueOf(mMessageList.get(position).getId()));
		changeListSuccess();
	}
}
