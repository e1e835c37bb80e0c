/*
 * Sets the title text in an activity's title bar and shows or hides the back button; clicking that
 * button finishes the activity.
 */
package com.wt.tutor.core;

import android.view.View;
import android.widget.TextView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.IVActivity;

/**
 * 标题栏控制：设置标题，返回按钮关闭当前界面
 */
public class WTitleLayoutController {
	public static void initTitle(IVActivity activity, String title) {
		initTitle(activity, title, false);
	}

	public static void initTitle(final IVActivity activity, String title, boolean showBack) {
		((TextView) activity.findViewById(R.id.txt_title)).setText(title);
		View back = activity.findViewById(R.id.btn_back);
		// The click listener is attached even when the button is hidden, so it works if the button
		// is shown later.
		back.setVisibility(showBack ? View.VISIBLE : View.GONE);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				activity.finish();
			}
		});
	}
}
