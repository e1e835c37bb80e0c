package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;

import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;

public class WLoginActivityTest extends WAppTestBase {
	@Test
	public void logInWithRegisteredPhoneReachesTheMainScreen() {
		Activity main = logIn(PHONE, PASSWORD);
		assertEquals(WBaseEntryActivity.class, main.getClass());
		assertEquals(PHONE, WGlobal.getStudent().getPhone());
	}
}
