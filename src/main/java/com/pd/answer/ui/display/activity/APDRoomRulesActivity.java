/*
 * Abstract screen that, as its view loads, shows the room rules layout and records a "lay_rule"
 * analytics event.
 */
package com.pd.answer.ui.display.activity;

import com.pd.answer.R;
import com.umeng.analytics.MobclickAgent;

import org.prilarex.mobile.ui.AVVirtualActivity;

public abstract class APDRoomRulesActivity extends AVVirtualActivity{
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.room_rules);
        MobclickAgent.onEvent(getContext(), "lay_rule");
	}

}
