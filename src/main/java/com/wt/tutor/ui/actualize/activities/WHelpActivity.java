/*
 * Help screen that only adds Umeng push app-start reporting to the inherited view loading.
 */
package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;
import com.wt.tutor.ui.display.activities.AWHelpActivity;

public class WHelpActivity extends AWHelpActivity {
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		/***友盟推送统计开启使用的代码***/
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}
}
