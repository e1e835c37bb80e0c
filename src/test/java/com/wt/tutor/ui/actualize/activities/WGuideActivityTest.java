package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

/** The first-run guide is paged through to the login screen, and is not shown again. */
public class WGuideActivityTest extends WAppTestBase {
	@Test
	public void guideLeadsToLoginOnlyOnce() {
		Activity guide = next(start(WSplashActivity.class));
		assertEquals(WGuideActivity.class, guide.getClass());
		// Three clicks on the flipper page through the guide to its end.
		for (int page = 0; page < 3; page++) {
			guide.findViewById(R.id.viewFlipper).performClick();
		}
		assertEquals(WLoginActivity.class, next(guide).getClass());

		// A second start skips the guide, so the first run must be remembered.
		assertEquals(WLoginActivity.class, next(start(WSplashActivity.class)).getClass());
	}
}
