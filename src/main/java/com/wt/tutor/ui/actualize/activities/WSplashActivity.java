/*
 * Splash screen that reports app start to the push agent while loading. Once loaded, it runs an
 * update check built for this app type.
 */
package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WUpdate;
import com.wt.tutor.ui.display.activities.AWSplashActivity;

public class WSplashActivity extends AWSplashActivity
{
	public final static String TAG = "WSplashActivity";
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	@Override
	protected void onLoadedView() {
		WUpdate mUpdate = new WUpdate(WSplashActivity.this,false,WGlobal.getAppType(WSplashActivity.this),true);
		mUpdate.UpdateApp();
	}
}
