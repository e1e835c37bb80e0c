package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;

import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;

public class WTeacherRoomListActivityTest extends WAppTestBase {
	@Test
	public void offlineIsIgnoredAndFullRoomsAreRefused() {
		Activity main = WTestTeacherRoomActivityTest.newStudent("13930000006");
		// 赵老师 is offline: the tap does nothing
		WTestTeacherRoomActivityTest.tapClassroom(main, 4);
		waitUntil("the tap", () -> true);
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(texts(main).contains("教室满员"));
		// 陈老师's room has 5 of 6 seats taken, one kept for VIPs: a plain student is sent to buy VIP
		WTestTeacherRoomActivityTest.tapClassroom(main, 5);
		waitUntil("the VIP dialog", () -> texts(main).contains("该教室普通座位已满，升级VIP即可进入满员教室答疑"));
		assertNull(shadowOf(main).getNextStartedActivity());
		WTestTeacherRoomActivityTest.click(main, "升级VIP");
		assertEquals(WNewPayPurchaseActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// 张老师's room is full (4 of 4): refused even to a VIP
		WGlobal.getStudent().setStatus(2);
		WTestTeacherRoomActivityTest.tapClassroom(main, 3);
		waitUntil("the full dialog", () -> texts(main).contains("教室已满"));
		assertNull(shadowOf(main).getNextStartedActivity());
	}
}
