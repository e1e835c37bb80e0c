package com.wt.tutor.mobile.core;

import android.os.Bundle;
import android.util.Log;

import org.prilarex.mobile.ui.AVActivity;

public class WBaseActivity extends AVActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.i("WBaseActivity", "isRunning:"+WGlobal.isRunning);
		if (!WGlobal.isRunning) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
		if (!WGlobal.isRunning) {
			finish();
		}
	}
}
