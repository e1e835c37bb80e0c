/*
 * Drives registration step 2 through the app's own screens. After step 1's code is typed, the
 * address row opens a province list, then a city list, then a grade list. Each chosen screen
 * finishes while step 2 stays open to show the choices. choose() taps a list row, and complete()
 * fills the form and submits it. A non-Chinese nickname is refused without starting any screen,
 * and a valid one reaches the main screen with the student stored in WGlobal.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.widget.EditText;
import android.widget.ListView;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;

/** Register step 2, zone and grade chosen on their screens, then logged in on the main screen. */
public class WRegisterSecondActivityTest extends WAppTestBase {
	@Test
	public void registerWithZoneAndGradeLogsIn() {
		String phone = "13900001003";
		Activity first = WRegisterFirstActivityTest.askCode(phone);
		WRegisterFirstActivityTest.type(first, phone, WRegisterFirstActivityTest.code(first));
		Activity second = next(first);

		second.findViewById(R.id.lay_address).performClick();
		Activity province = next(second);
		// Row 18 of the province list and row 2 of the city list are the rows the assertions below
		// expect to show as 广东 and 深圳.
		Activity city = next(choose(province, R.id.list_province, 18));
		Activity grade = next(choose(city, R.id.list_city, 2));
		// Row 7 of the grade list shows as 初二 on step 2 and is stored as grade 8, as the last
		// assertion checks.
		choose(grade, R.id.list_grade, 7);
		waitUntil("the grade shown", () -> texts(second).contains("初二"));
		assertTrue(texts(second).contains("广东/深圳"));
		assertTrue(grade.isFinishing() && city.isFinishing() && province.isFinishing() && !second.isFinishing());
		// Robolectric keeps no back stack: step 2 is shown again, as Android would do
		new Instrumentation().callActivityOnResume(second);

		complete(second, "Tom", "abc123");
		waitUntil("the refusal", () -> texts(second).contains("昵称必须为中文"));
		// Besides the refusal text, no screen may have been started by the refused submit.
		assertNull(shadowOf(second).getNextStartedActivity());

		complete(second, "小红", "abc123");
		assertEquals(WBaseEntryActivity.class, next(second).getClass());
		WStudent student = WGlobal.getStudent();
		assertEquals(phone, student.getPhone());
		assertEquals("小红", student.getNickname());
		assertEquals("广东", student.getProvince());
		assertEquals("深圳", student.getCity());
		assertEquals(8, student.getGrade());
	}

	private static Activity choose(Activity activity, int listId, int position) {
		ListView list = (ListView) activity.findViewById(listId);
		// The row view is built from the adapter rather than taken from the list, so the tap works
		// even when that row was never laid out; the position also serves as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
		return activity;
	}

	private static void complete(Activity second, String nickname, String password) {
		((EditText) second.findViewById(R.id.et_nickname)).setText(nickname);
		((EditText) second.findViewById(R.id.et_password)).setText(password);
		second.findViewById(R.id.btn_complete).performClick();
	}
}
