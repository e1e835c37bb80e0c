/*
 * Message center screen that only adds a push app-start call to the inherited view loading. Its
 * data callbacks return null and its delete callbacks do nothing.
 */
package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;
import com.wt.tutor.model.WRecordList;
import com.wt.tutor.ui.display.activities.AWMessageCenterActivity;

/**
 * 消息中心页面
 */
public class WMessageCenterActivity extends AWMessageCenterActivity {
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		/***友盟推送统计开启使用的代码***/
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}

	@Override
	protected WRecordList getRecordList() {
		// Returns null, so the base class receives no record list from this screen.
		return null;
	}

	@Override
	protected void deleteItem(int position) {
		
	}

	@Override
	protected void deleteAll() {
		
	}

	@Override
	protected String getMessageTime(int position) {
		return null;
	}

	@Override
	protected String getMessageContent(int position) {
		return null;
	}

	@Override
	protected String getMessageTitle(int position) {
		return null;
	}

    
}
