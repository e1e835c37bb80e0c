/*
 * Logs in, taps the side menu's update entry and waits for the toast saying the app is current.
 */
package com.wt.tutor.core;

import android.app.Activity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

public class WUpdateTest extends WAppTestBase {
	@Test
	public void manualCheckFromTheSideMenuSaysUpToDate() {
		Activity main = logIn(PHONE, PASSWORD);
		main.findViewById(R.id.lay_update).performClick();
		String upToDate = main.getString(R.string.txt_update_ok);
		// Polled, since the answer arrives from other threads.
		waitUntil("the up-to-date toast", () -> upToDate.equals(ShadowToast.getTextOfLatestToast()));
	}
}
