/*
 * Application class that initialises push messaging through JPushInterface.init after the base
 * onCreate, then publishes itself in the static instance field.
 */
package com.wt.tutor.mobile;

import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import org.prilarex.mobile.ui.VApplication;

public class WMobileApplication extends VApplication {
	/**
	 * Assigned only in onCreate, so it stays null until the application has been created.
	 */
	public static WMobileApplication instance;
	
	@Override
	public void onCreate() {
		super.onCreate();
		
		JPushInterface.init(this);
		
		instance = this;
		
		Log.i("WMobileApplication", "onCreate");
	}
}
