package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.AVActivity;

/**
 * 测试用—Activity
 */
public class WTestActivity extends AVActivity
{
	
	/**
	 * Only reports app start to the push agent and never calls the parent hook.
	 */
	@Override
	protected void onLoadingView() {
		PushAgent.getInstance(getContext()).onAppStart();
		
	}
}
