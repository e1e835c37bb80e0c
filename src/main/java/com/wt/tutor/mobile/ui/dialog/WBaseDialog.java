/*
 * Base for the app's dialogs; it interrupts creation when WGlobal reports the app is not running,
 * before the framework's onCreate runs.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.os.Bundle;

import com.wt.tutor.core.WGlobal;

import org.prilarex.mobile.ui.AVDialog;

public class WBaseDialog extends AVDialog {
	@Override
	public void onCreate(Bundle savedInstanceState) {
		if(!WGlobal.isAppRunning()) {
			interruptOnCreate();
		}
		super.onCreate(savedInstanceState);
	}
	
}
