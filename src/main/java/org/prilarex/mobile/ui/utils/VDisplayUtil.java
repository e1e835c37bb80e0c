/*
 * Reads screen metrics from the context's resources.
 */
package org.prilarex.mobile.ui.utils;

import android.content.Context;

public class VDisplayUtil {
	public static int dip2px(Context context, float dp) {
		// Adding 0.5 rounds the result: 3dp at density 1.5 is 4.5 + 0.5, which gives 5.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int getWidth(Context context) {
		return context.getResources().getDisplayMetrics().widthPixels;
	}

	public static int getHeight(Context context) {
		return context.getResources().getDisplayMetrics().heightPixels;
	}
}
