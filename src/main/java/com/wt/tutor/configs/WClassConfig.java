package com.wt.tutor.configs;

import android.app.Activity;

import com.wt.tutor.ui.actualize.activities.WBaseEntryActivity;

/**
 * 类配置
 */
public class WClassConfig {
	/** 主界面 */
	public static final Class<? extends Activity> MAIN_CLASS = WBaseEntryActivity.class;
}
