/*
 * Gates debug logging through the xUtils LogUtils behind a static flag. Only the two d methods
 * write anything; the e, i and v methods have empty bodies whatever their flags hold.
 */
package com.wt.tutor.utillites;

import com.lidroid.xutils.util.LogUtils;

public class XLogUtils {

	/**
	 * Non-final, so it can be changed at runtime; setting it to false silences both d overloads.
	 */
	public static boolean hasDebugOut = true;
	public static boolean hasInfoOut = false;
	public static boolean hasErrorOut = false;
	public static boolean hasVerboseOut = false;
	public static boolean hasWarnOut = false;

	public static void d(String content) {
		if (hasDebugOut)
			LogUtils.d(content);
	}

	public static void d(String content, Throwable tr) {
		if (hasDebugOut)
			LogUtils.d(content, tr);
	}

	public static void e(String content) {
	}

	public static void e(String content, Throwable tr) {
	}

	public static void i(String content) {
	}

	public static void i(String content, Throwable tr) {
	}

	public static void v(String content) {
	}

	public static void v(String content, Throwable tr) {
	}
}
