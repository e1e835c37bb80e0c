// Stand-in for xUtils' log helper (a library that is not served here): it writes to android.util.Log.
package com.lidroid.xutils.util;

import android.util.Log;

public class LogUtils {

	/**
	 * Always this one tag here; xUtils' own LogUtils builds the tag from the calling class, method
	 * and line.
	 */
	private static final String TAG = "xUtils";

	private LogUtils() {
	}

	public static void d(String content) {
		Log.d(TAG, String.valueOf(content));
	}

	public static void d(String content, Throwable tr) {
		Log.d(TAG, String.valueOf(content), tr);
	}
}
