/*
 * Activity whose onCreate reports app start to the push agent, then calls WGlobal.startAppRunning.
 */
package com.wt.tutor.core;

import android.os.Bundle;

import com.umeng.message.PushAgent;

import org.prilarex.mobile.ui.AVActivity;

public class WFirstActivity extends AVActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		PushAgent.getInstance(getContext()).onAppStart();
		WGlobal.startAppRunning();
	}
}
