/*
 * Notebook screen that, once the base view has loaded, reports the app start to the Umeng push
 * agent.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.ui.display.activity.APDNoteBookActivity;
import com.umeng.message.PushAgent;

public class PDNoteBookActivity extends APDNoteBookActivity {
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}
}
