/*
 * Counts an app open with the push service while the splash view loads, then starts an update
 * check once the view has loaded.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.core.PDUpdate;
import com.pd.answer.ui.display.activity.APDSplashActivity;
import com.umeng.message.PushAgent;

public class PDSplashActivity extends APDSplashActivity {
	
	public static final String TAG = "WSplashActivity";
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		/**
		 * 调用PushAgent.onAppStart()统计应用打开数
		 */
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		PDUpdate update = new PDUpdate(this, false, PDGlobal.getAppType(this), true);
		// Unlike the settings screen, this passes true to UpdateApp.
		update.UpdateApp(true);
	}
}
