/*
 * Concrete notebook activity that lets the base class build its view, then reports an app start to
 * the Umeng push agent.
 */
package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;
import com.wt.tutor.ui.display.activities.AWNoteBookActivity;

public class WNoteBookActivity extends AWNoteBookActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	
}
