/*
 * Application subclass whose onCreate only delegates to VApplication's startup, adding nothing of
 * its own.
 */
package com.wt.tutor.mobile;

import org.prilarex.mobile.ui.VApplication;

public class WApplication extends VApplication {
	
	@Override
	public void onCreate() {
		super.onCreate();
	}
	
}
