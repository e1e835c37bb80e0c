/*
 * Hides the soft keyboard using the window token of a view, or of the activity's focused view.
 */
package org.prilarex.mobile.ui.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

public class VKeyboardUtil {
	public static void hiddenKeyBoard(Activity activity) {
		hiddenKeyBoard(activity.getCurrentFocus());
	}

	public static void hiddenKeyBoard(View view) {
		// With no focused view, nothing happens.
		if (view != null) {
			InputMethodManager imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}
}
