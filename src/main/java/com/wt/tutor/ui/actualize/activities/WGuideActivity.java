/*
 * Guide screen that starts Umeng push statistics when its view loads, and on the start action
 * stores false under the isFirst string key in the default shared preferences before opening the
 * login screen; the back key calls finishAll.
 */
package com.wt.tutor.ui.actualize.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.ui.display.activities.AWGuideActivity;

public class WGuideActivity extends AWGuideActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		/***友盟推送统计开启使用的代码***/
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}
	
	/**
	 * 点击开始使用按钮
	 */
	@Override
	protected void start(){
		SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor  edt = sp.edit();
		edt.putBoolean(getContext().getString(R.string.isFirst), false);
		// commit writes synchronously, so the flag is saved before the login screen is started.
		edt.commit();
		startActivity(WLoginActivity.class);
	}
	
	@Override
	protected boolean onBackKeyClick() {
		finishAll();
		return true;
	}
	
}
