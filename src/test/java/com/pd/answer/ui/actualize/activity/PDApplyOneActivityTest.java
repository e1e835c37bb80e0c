/*
 * Drives the one-to-one application form on Robolectric after a log in. It checks the form's
 * preset place and grade, then replaces them through a chain of three picker screens. It submits
 * twice, first with a parent phone the form refuses and then with one it accepts, and finally
 * reads back the record the server stored.
 */
package com.pd.answer.ui.actualize.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;
import android.widget.ListView;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

/** The later copy's one-to-one application form, started directly after log in: place and grade on the program's screens. */
public class PDApplyOneActivityTest extends WAppTestBase {
	@Test
	public void filledFormReachesServerBadPhoneIsRefused() {
		logIn(PHONE, PASSWORD);
		Activity form = start(PDApplyOneActivity.class);
		// Before any picking the form already shows 北京, 西城 and 初二, so the values asserted later
		// can only come from the pickers.
		assertTrue(texts(form).containsAll(Arrays.asList("北京", "西城", "初二")));

		form.findViewById(R.id.btn_provinct).performClick();
		Activity province = next(form);
		Activity city = next(choose(province, R.id.list_province, 1));
		Activity grade = next(choose(city, R.id.list_city, 0));
		choose(grade, R.id.list_grade, 2);
		// One tap in the grade list has to close all three pickers, not only the last, for the
		// form to be on top again; the wait fails if any picker is left open.
		waitUntil("back on the form", () -> province.isFinishing() && city.isFinishing() && grade.isFinishing());
		assertFalse(form.isFinishing());
		assertTrue(texts(form).containsAll(Arrays.asList("天津", "和平", "三年级")));

		form.findViewById(R.id.cb_apply_parent).performClick();
		form.findViewById(R.id.cb_math).performClick();
		((EditText) form.findViewById(R.id.ed_apply_parent_name)).setText("王芳");
		((EditText) form.findViewById(R.id.ed_apply_parent_phone)).setText("12912345678");
		form.findViewById(R.id.btn_apply_complete).performClick();
		// A phone beginning 129 is refused with the txt_oto_parent_phone toast and the form stays
		// open; the next attempt changes only that field.
		assertEquals(form.getString(R.string.txt_oto_parent_phone), ShadowToast.getTextOfLatestToast());
		assertFalse(form.isFinishing());

		((EditText) form.findViewById(R.id.ed_apply_parent_phone)).setText("13912345678");
		form.findViewById(R.id.btn_apply_complete).performClick();
		// The form finishes only after the server answers, so this is awaited rather than asserted
		// at once.
		waitUntil("the application is sent", form::isFinishing);
		assertEquals(form.getString(R.string.txt_personal_success), ShadowToast.getTextOfLatestToast());
		// the whole form reaches the server, not only the parent's name and phone
		String[] sent = server.getOneToOnes().get(server.getOneToOnes().size() - 1);
		assertEquals(Arrays.asList("王芳", "13912345678", "家长", "", "天津和平", "三年级", "[数学]", "0"),
				Arrays.asList(sent[1], sent[2], sent[4], sent[5], sent[6], sent[7], sent[8], sent[9]));
	}

	/**
	 * Item ids are passed equal to positions and no row view is given; returning the same activity
	 * lets the call sit inside next(choose(...)).
	 */
	private static Activity choose(Activity activity, int listId, int position) {
		((ListView) activity.findViewById(listId)).performItemClick(null, position, position);
		return activity;
	}
}
