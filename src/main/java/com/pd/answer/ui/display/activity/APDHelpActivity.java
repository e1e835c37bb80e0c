/*
 * Shows the help screen: it sets the help layout, registers the app start with the push agent,
 * then sets the title and logs a "lay_help" analytics event.
 */
package com.pd.answer.ui.display.activity;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class APDHelpActivity extends PDBaseActivity {

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.help);
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, getString(R.string.title_help), true);
		MobclickAgent.onEvent(getContext(), "lay_help");
	}
}
