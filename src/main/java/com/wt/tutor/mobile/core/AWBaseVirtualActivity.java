/*
 * Base for virtual activities that calls interruptOnCreate before super.onCreate when WGlobal
 * reports the app as not running. Unlike WBaseActivity, it does not finish itself.
 */
package com.wt.tutor.mobile.core;

import android.os.Bundle;
import android.util.Log;

import com.wt.tutor.core.WGlobal;

import org.prilarex.mobile.ui.AVVirtualActivity;

public abstract class AWBaseVirtualActivity extends AVVirtualActivity {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Log.i("WBaseActivity", "isRunning:"+WGlobal.isAppRunning());
		if (!WGlobal.isAppRunning()) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}
}
