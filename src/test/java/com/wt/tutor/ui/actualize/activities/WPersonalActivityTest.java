package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import android.app.Activity;
import android.view.View;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;

public class WPersonalActivityTest extends WAppTestBase {
	private static final String STUDENT = "13910000017";

	/** Name, place and grade of the student, and the time left as the server has it when the page opens. */
	@Test
	public void personalPageShowsProfileAndTimeLeft() {
		register(STUDENT, PASSWORD);
		Activity main = logIn(STUDENT, "123456");
		// A new student starts with 180 minutes, kept in seconds.
		assertEquals(180 * 60, WGlobal.getStudent().getAnswerTime());
		// a sign-in on the server adds 15 minutes after the log in
		request(l -> WGlobal.getStudentReqManager().signDayWinter("h", WGlobal.getStudent().getId(), l));

		main.findViewById(R.id.btn_personal).performClick();
		// 180 + 15 = 195 minutes, shown as 195分00秒 and stored as 11700 seconds.
		waitUntil("the time left from the server", () -> texts(main).contains("195分00秒"));
		List<String> texts = texts(main);
		assertTrue(texts.contains("小华"));
		// The true name is still unset, and place and grade are those the student registered with.
		assertTrue(texts.contains("姓名未填写  |  北京西城  |  初二"));
		assertTrue(texts.contains("购买答疑时间"));
		assertEquals(View.GONE, main.findViewById(R.id.img_vip).getVisibility());
		assertEquals(195 * 60, WGlobal.getStudent().getAnswerTime());
	}
}
