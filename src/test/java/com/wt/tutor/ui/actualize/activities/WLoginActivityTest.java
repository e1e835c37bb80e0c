/*
 * Covers logging in. A registered phone and password reach the entry activity and set the global
 * student. A wrong password is refused by the server, and an empty field is refused by toast. The
 * type helper fills both fields and presses login.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;

public class WLoginActivityTest extends WAppTestBase {
	@Test
	public void logInWithRegisteredPhoneReachesTheMainScreen() {
		Activity main = logIn(PHONE, PASSWORD);
		assertEquals(WBaseEntryActivity.class, main.getClass());
		assertEquals(PHONE, WGlobal.getStudent().getPhone());
	}

	@Test
	public void aWrongPasswordOrAnEmptyFieldIsRefused() {
		WGlobal.startAppRunning();
		Activity login = start(WLoginActivity.class);
		type(login, PHONE, "654321");
		waitUntil("the server's answer", () -> texts(login).contains("帐号密码不匹配"));
		// After the server's refusal the login button is enabled again, so the next tries can be
		// made.
		assertTrue(login.findViewById(R.id.btn_login).isEnabled());

		type(login, "", PASSWORD);
		assertEquals("请输入手机号码", ShadowToast.getTextOfLatestToast());
		type(login, PHONE, "");
		assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
		// None of the three tries started another activity.
		assertNull(shadowOf(login).getNextStartedActivity());
	}

	private static void type(Activity login, String phone, String password) {
		((EditText) login.findViewById(R.id.et_account)).setText(phone);
		((EditText) login.findViewById(R.id.et_password)).setText(password);
		login.findViewById(R.id.btn_login).performClick();
	}
}
