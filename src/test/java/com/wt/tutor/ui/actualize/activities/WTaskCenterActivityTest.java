/*
 * Signs a fresh student in from the task center and checks the result. The sign button changes its
 * text at once, and the calendar screen opens with a toast, a one-day count and exactly one marked
 * cell, which must be today's. A second sign on the same day brings a refusal dialog. The day and
 * month of the sign are kept in shared preferences named after the phone.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.ui.display.activities.AWCalendarActivity;

/** The winter sign-in: signing records today with the server, and the calendar marks it. */
public class WTaskCenterActivityTest extends WAppTestBase {
	@Test
	public void signingInRecordsTodayAndTheCalendarShowsIt() {
		register("13940003101", "123456");
		logIn("13940003101", "123456");
		Activity calendar = signIn(start(WTaskCenterActivity.class));
		assertEquals(AWCalendarActivity.class, calendar.getClass());
		assertEquals("签到成功", ShadowToast.getTextOfLatestToast());
		assertEquals("1", ((TextView) calendar.findViewById(R.id.sign_day)).getText().toString());
		assertEquals("15分钟", ((TextView) calendar.findViewById(R.id.sign_time)).getText().toString());
		String today = String.valueOf(Calendar.getInstance().get(Calendar.DAY_OF_MONTH));
		GridView days = calendar.findViewById(R.id.gridview);
		int signed = 0;
		for (int i = 0; i < days.getChildCount(); i++) {
			View cell = days.getChildAt(i);
			// Only cells whose tv_sign_top is visible count as signed; the loop covers just the
			// cells the grid has created as children.
			if (cell.findViewById(R.id.tv_sign_top).getVisibility() == View.VISIBLE) {
				signed++;
				assertEquals(today, ((TextView) cell.findViewById(R.id.tvtext)).getText().toString());
				assertEquals("已签到", ((TextView) cell.findViewById(R.id.tv_sign_top)).getText().toString());
			}
		}
		assertEquals(1, signed);
	}

	@Test
	public void aSecondSignInTheSameDayIsRefusedAndTodayRemembered() {
		register("13940003102", "123456");
		logIn("13940003102", "123456");
		signIn(start(WTaskCenterActivity.class)).finish();
		Activity task = start(WTaskCenterActivity.class);
		task.findViewById(R.id.bt_sign).performClick();
		waitUntil("the refusal", () -> texts(task).contains("今日已签到"));
		task.findViewById(R.id.btn_one).performClick();
		// The preferences file name is the phone followed by sign, so each student keeps their own
		// last sign date.
		SharedPreferences saved = task.getSharedPreferences("13940003102sign", Context.MODE_PRIVATE);
		Calendar now = Calendar.getInstance();
		assertEquals(now.get(Calendar.DAY_OF_MONTH), saved.getInt("day", -1));
		// Calendar.MONTH counts from 0, so one is added to match the stored month, which counts
		// from 1.
		assertEquals(now.get(Calendar.MONTH) + 1, saved.getInt("month", -1));
	}

	/** One tap on the sign button marks the page signed and asks the server: the calendar opens. */
	private static Activity signIn(Activity task) {
		task.findViewById(R.id.bt_sign).performClick();
		// The text is checked before next(), so it must change on the tap itself, before the
		// server answers.
		assertEquals("已签到", ((TextView) task.findViewById(R.id.bt_sign)).getText().toString());
		return next(task);
	}
}
