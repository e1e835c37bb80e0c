/*
 * Checks the first registration step against the server. A code requested for a phone leads on to
 * step two only when typed exactly, a code typed when none was requested is refused, and a phone
 * of the wrong length gets no code. The helpers are package-private and static, so other tests in
 * the package can run step 1 the same way; code() reads the received value from the app's default
 * shared preferences.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;

/** Register step 1, the SMS code from the server, checked before step 2. */
public class WRegisterFirstActivityTest extends WAppTestBase {
	@Test
	public void theServersCodeLeadsToStepTwoAndAWrongOneIsRefused() {
		Activity first = askCode("13900001002");
		// Prefixing x gives a code that differs from the received one while the phone stays the
		// same.
		type(first, "13900001002", "x" + code(first));
		waitUntil("the refusal", () -> texts(first).contains("验证码错误"));
		// Nothing was started, so step 2 was not reached.
		assertNull(shadowOf(first).getNextStartedActivity());

		// The same screen takes a second attempt after a refusal.
		type(first, "13900001002", code(first));
		Activity second = next(first);
		assertEquals(WRegisterSecondActivity.class, second.getClass());
	}

	@Test
	public void noCodeAskedLetsNoCodeIn() {
		WGlobal.startAppRunning();
		Activity first = start(WRegisterFirstActivity.class);
		// No code was requested, so no received value exists for 0000 to match.
		type(first, "13900001003", "0000");
		waitUntil("the refusal", () -> texts(first).contains("验证码错误"));
		assertNull(shadowOf(first).getNextStartedActivity());
	}

	@Test
	public void aBadPhoneGetsNoCode() {
		WGlobal.startAppRunning();
		Activity first = start(WRegisterFirstActivity.class);
		((EditText) first.findViewById(R.id.et_phone_number)).setText("1390000100");
		first.findViewById(R.id.btn_verification).performClick();
		assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
		assertTrue(first.findViewById(R.id.btn_verification).isEnabled());
	}

	/** Opens step 1, asks the server for a code for the phone, and waits until it came. */
	static Activity askCode(String phone) {
		WGlobal.startAppRunning();
		Activity first = start(WRegisterFirstActivity.class);
		((EditText) first.findViewById(R.id.et_phone_number)).setText(phone);
		first.findViewById(R.id.btn_verification).performClick();
		// The request is answered asynchronously; the sent toast is the sign that the code is
		// stored and code() can read it.
		waitUntil("the code", () -> "验证码已发送，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
		return first;
	}

	/** The code the app received (the SMS stand-in only prints it). */
	static String code(Activity activity) {
		// Gives null when no code has been stored, as in noCodeAskedLetsNoCodeIn.
		return PreferenceManager.getDefaultSharedPreferences(activity).getString(activity.getString(R.string.security), null);
	}

	/**
	 * Both fields are rewritten on every call, so one screen can take several attempts.
	 */
	static void type(Activity first, String phone, String code) {
		((EditText) first.findViewById(R.id.et_phone_number)).setText(phone);
		((EditText) first.findViewById(R.id.et_verification)).setText(code);
		first.findViewById(R.id.btn_next).performClick();
	}
}
