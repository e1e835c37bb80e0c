/*
 * Shows the purchase screen by loading the add_three_hour layout, then sets up the shared title
 * bar with the buy title string.
 */
package com.wt.tutor.ui.display.activities;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

public class AWNewPayPurchaseActivity extends WBaseActivity {

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.add_three_hour);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.title_buy), true);
	}

}
