/*
 * Feeds the room message screen from the message list held by mInfoActivity. Sending is forwarded
 * to that activity, and each per-row accessor reads the message at the given position. Only the
 * count handles a null list, returning 0, so the accessors assume a non-null list and a position
 * below that count.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDRoomMessageActivity;

public class PDRoomMessageActivity extends APDRoomMessageActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
	}

	@Override
	protected void onBtnSendClick(String info) {
		mInfoActivity.sendMessage(info);
	}

	@Override
	protected int getMessageListCount() {
		return mInfoActivity.getMessageList()==null? 0:mInfoActivity.getMessageList().getCount();
	}

	@Override
	protected boolean hasStudentId(int position) {
		return mInfoActivity.getMessageList().get(position).hasStudentId();
	}

	@Override
	protected boolean hasIsTeacher(int position) {
		return mInfoActivity.getMessageList().get(position).hasIsTeacher();
	}

	@Override
	protected boolean getIsTeacher(int position) {
		return mInfoActivity.getMessageList().get(position).getIsTeacher();
	}

	@Override
	protected String getSenderName(int position) {
		return mInfoActivity.getMessageList().get(position).getSenderName();
	}

	@Override
	protected String getMessageContent(int position) {
		return mInfoActivity.getMessageList().get(position).getContent();
	}
	
	

}
