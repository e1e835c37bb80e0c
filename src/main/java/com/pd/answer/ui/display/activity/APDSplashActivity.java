/*
 * Splash screen base that sets the splash layout and notifies the Umeng push agent; onLoadedView
 * is empty, leaving any behaviour to subclasses.
 */
package com.pd.answer.ui.display.activity;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.umeng.message.PushAgent;

public abstract class APDSplashActivity extends PDBaseActivity{
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.splash);
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
	
	}

}
