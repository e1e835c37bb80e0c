/*
 * Message settings screen that adds one step to the base view loading: reporting app start to the
 * Umeng push agent.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDMessageSettingActivity;
import com.umeng.message.PushAgent;

public class PDMessageSettingActivity extends APDMessageSettingActivity {
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		PushAgent.getInstance(getContext()).onAppStart();
	}
}
