/*
 * Shows the event_rules layout as a static screen under a title bar carrying the rules title.
 */
package com.wt.tutor.ui.display.activities;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public class AWEventRulesActivity extends WBaseActivity {
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.event_rules);
	}
	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.txt_rules_title),true);
	}
}
