/*
 * Checks the forgot-password screen. A 10-digit phone is refused at once with a toast. A
 * registered 11-digit phone gets the server's success toast, and asking again straight away brings
 * a refusal on screen. The find helper types the phone and presses the find button.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;

/** A forgotten password is sent again by the server, for an 11-digit phone only. */
public class WForgetPasswordActivityTest extends WAppTestBase {
	private static final String PHONE_FORGOTTEN = "13900001004";

	@Test
	public void theServerSendsTheForgottenPassword() {
		register(PHONE_FORGOTTEN, PASSWORD);
		WGlobal.startAppRunning();
		Activity forget = start(WForgetPasswordActivity.class);
		// One digit short of eleven, so the toast is checked right away, with no wait.
		find(forget, "1390000100");
		assertEquals("请输入正确的11位手机号", ShadowToast.getTextOfLatestToast());

		find(forget, PHONE_FORGOTTEN);
		waitUntil("the server's answer", () -> "发送成功，请注意查收短信".equals(ShadowToast.getTextOfLatestToast()));
		find(forget, PHONE_FORGOTTEN);
		waitUntil("the server's refusal", () -> texts(forget).contains("您已申请过找回密码，请一小时后再申请。"));
	}

	private static void find(Activity forget, String phone) {
		((EditText) forget.findViewById(R.id.ed_phone)).setText(phone);
		forget.findViewById(R.id.btn_find).performClick();
	}
}
