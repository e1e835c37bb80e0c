/*
 * Splash screen base that only inflates the splash layout; its loaded-view step does nothing.
 */
package com.wt.tutor.ui.display.activities;

import com.wt.tutor.R;
import com.wt.tutor.core.WFirstActivity;

public abstract class AWSplashActivity extends WFirstActivity{
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.splash);
	}

	@Override
	protected void onLoadedView() {

	}
}
