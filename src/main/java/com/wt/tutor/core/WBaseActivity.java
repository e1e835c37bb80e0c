/*
 * Base activity that will not start while WGlobal reports the app as not running. In that case it
 * calls interruptOnCreate before super.onCreate and then finishes itself.
 */
package com.wt.tutor.core;

import android.os.Bundle;
import android.util.Log;

import org.prilarex.mobile.ui.AVActivity;

public class WBaseActivity extends AVActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("WBaseActivity", "isRunning:"+WGlobal.isAppRunning());
		if (!WGlobal.isAppRunning()) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
		// The flag is read again after super.onCreate, so finish runs only once the base setup is
		// done.
		if (!WGlobal.isAppRunning()) {
			finish();
		}
	}
}
