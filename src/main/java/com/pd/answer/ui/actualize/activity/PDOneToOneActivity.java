/*
 * Screen whose submit button opens the apply activity and does not call the inherited submit
 * handling.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDOneToOneActivity;

public class PDOneToOneActivity extends APDOneToOneActivity {

	@Override
	protected void onBtnSubmitClick() {
		
		startActivity(PDApplyOneActivity.class);
	}
}
