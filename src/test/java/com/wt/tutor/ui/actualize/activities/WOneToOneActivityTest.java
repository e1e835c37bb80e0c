/*
 * Opens the one-to-one request form from the personal page and submits a parent's name and phone.
 * A valid pair from a new student closes the form with a success toast. English names, names over
 * six characters, a phone starting 12 and a ten-digit phone are each refused by toast, and the
 * form stays open.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

public class WOneToOneActivityTest extends WAppTestBase {
	/**
	 * Switches to the personal page, idles the looper so lay_one can be found, and returns the
	 * screen started by the click.
	 */
	static Activity openOneToOne(Activity main) {
		main.findViewById(R.id.btn_personal).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.lay_one).performClick();
		return next(main);
	}

	static void submit(Activity oneToOne, String name, String phone) {
		((EditText) oneToOne.findViewById(R.id.ed_name)).setText(name);
		((EditText) oneToOne.findViewById(R.id.ed_phone)).setText(phone);
		oneToOne.findViewById(R.id.btn_one_submit).performClick();
		// Idling lets the toast or the request start happen before the caller checks anything.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void requestReachesTheServer() throws Exception {
		Activity oneToOne = openOneToOne(WModifyUserInfoActivityTest.newStudent("13920000021"));
		System.out.println("OTO " + texts(oneToOne));
		submit(oneToOne, "王芳", "13912345678");
		waitUntil("the request is sent", oneToOne::isFinishing);
		assertEquals(oneToOne.getString(R.string.txt_personal_success), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badNameOrPhoneIsRefused() {
		Activity oneToOne = openOneToOne(logIn(PHONE, PASSWORD));
		submit(oneToOne, "Wang", "13912345678");
		assertEquals("家长姓名必须为中文", ShadowToast.getTextOfLatestToast());
		// Seven characters, one more than the six allowed.
		submit(oneToOne, "王芳王芳王芳王", "13912345678");
		assertEquals("家长姓名必须小于等于6个汉字", ShadowToast.getTextOfLatestToast());
		// Eleven digits but starting 12; it gets the same message as the ten-digit phone below.
		submit(oneToOne, "王芳", "12912345678");
		assertEquals("手机号不正确，请您输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
		submit(oneToOne, "王芳", "1391234567");
		assertEquals("手机号不正确，请您输入正确的11位手机号", ShadowToast.getTextOfLatestToast());
		assertFalse(oneToOne.isFinishing());
	}
}
