/*
 * Shows the help screen: it sets the help layout as the content, then gives the shared title bar
 * the help title.
 */
package com.wt.tutor.ui.display.activities;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public class AWHelpActivity extends WBaseActivity {

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.help);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this,
				getString(R.string.title_help), true);
	}

}
