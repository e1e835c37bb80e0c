/*
 * Opens the buy-time screen from the VIP row of the personal page. It checks the class and that
 * the title and offer strings show, then checks that the back button finishes the screen.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import java.util.Arrays;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

public class WNewPayPurchaseActivityTest extends WAppTestBase {
	@Test
	public void opensFromThePersonalPageShowsTheOfferAndGoesBack() {
		Activity main = logIn(PHONE, PASSWORD);
		main.findViewById(R.id.btn_personal).performClick();
		// Idling the main looper lets the switch to the personal page finish before lay_vip is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.lay_vip).performClick();
		Activity buy = next(main);
		assertEquals(WNewPayPurchaseActivity.class, buy.getClass());
		assertTrue(texts(buy).containsAll(Arrays.asList(main.getString(R.string.title_buy), main.getString(R.string.txt_add_three_hours))));
		buy.findViewById(R.id.btn_back).performClick();
		assertTrue(buy.isFinishing());
	}
}
