package com.wt.tutor.ui.actualize.activities;

import com.wt.tutor.ui.display.activities.AWTaskCenterActivity;

/**
 * 任务中心-Activity
 *
 */
public class WTaskCenterActivity extends AWTaskCenterActivity {

	/**
	 * Both hooks only delegate to the parent task-center screen.
	 */
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
	}
	
	@Override
	protected void onLoadedView() {
		super.onLoadedView();
	}
}
