/*
 * Rules screen that adds only the Umeng push start call after the base view loads.
 */
package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;
import com.wt.tutor.ui.display.activities.AWRoomRulesActivity;

public class WRoomRulesActivity extends AWRoomRulesActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}
}
