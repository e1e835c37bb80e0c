/*
 * Plays a second device in classroom 2 with its own WebRTC peer, so the room shows another
 * student, 小明, in class. The student raises and lowers a hand, and the test checks the queue text
 * and the teacher's view of the student's status. Once 小明 is done, a hand opens the whiteboard for
 * tutoring, which ends with a rating. A second test starts with little answer time left, so after
 * one short tutoring a new hand is refused.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.*;

import android.app.Activity;

import org.junit.Test;
import org.prilarex.mobile.webrtc.IVWebRTCListener;
import org.prilarex.mobile.webrtc.WebRTC;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.standin.WStandInTeacher;

public class WTestUsersListActivityTest extends WAppTestBase {
	@Test
	public void waitInTheQueueCancelThenGetTutored() throws Exception {
		Activity main = WTestTeacherRoomActivityTest.newStudent("13930000002");
		final WTestTeacherRoomActivity room = WTestTeacherRoomActivityTest.enter(main, 2);
		final WStandInTeacher teacher = server.getSignal().getTeacher(2);
		long me = WGlobal.getStudent().getId();
		// 小明, on another device in the same classroom, is being tutored
		final WebRTC[] other = new WebRTC[1];
		other[0] = new WebRTC(room, new IVWebRTCListener() {
			public void onConnectSucceed(String id) {
				// Only the connection to the teacher's peer gets the two messages; the wait below
				// relies on them making 小明 show as in class.
				if (id.equals(teacher.getPeerId())) {
					other[0].sendDataTo(id, "{\"protocol\":0,\"tag\":\"a\",\"type\":0,\"args\":[{\"id\":1,\"nickname\":\"小明\",\"grade\":8,\"status\":1}]}");
					other[0].sendDataTo(id, "{\"protocol\":3,\"tag\":\"b\",\"type\":0}");
				}
			}

			public void onReject() {
			}

			public void onOtherJoin(String id) {
			}

			public boolean allowJoin(String id) {
				return true;
			}

			public void onReceiveMessage(String id, String text) {
			}

			public void onRemoveUser(String id) {
			}
		});
		// The second peer joins under the name classroom2 with its own device id, alongside the
		// room entered above.
		other[0].create("classroom2", "another-device");
		waitUntil("小明 tutored", () -> texts(room).containsAll(java.util.Arrays.asList("小明", "正在上课")));

		room.findViewById(R.id.lay_ask).performClick();
		waitUntil("my hand up", () -> texts(room).contains("取消举手"));
		assertTrue(texts(room).containsAll(java.util.Arrays.asList("目前有1位同学在排队", "等待上课")));
		// Raising the hand must reach the teacher as well as change the room's text.
		assertEquals(WStandInTeacher.STATUS_HAND_UP, teacher.getStatus(me));
		room.findViewById(R.id.lay_ask).performClick();
		waitUntil("my hand down", () -> texts(room).contains("提问请举手"));
		assertTrue(texts(room).contains("目前有0位同学在排队"));
		assertEquals(WStandInTeacher.STATUS_IDLE, teacher.getStatus(me));

		// Another message from the second device; afterwards the room no longer shows anyone in
		// class, so the next hand starts tutoring at once.
		other[0].sendDataTo(teacher.getPeerId(), "{\"protocol\":13,\"tag\":\"c\",\"type\":0}");
		waitUntil("小明 done", () -> !texts(room).contains("正在上课"));
		room.findViewById(R.id.lay_ask).performClick();
		Activity board = WTestTeacherRoomActivityTest.open(room);
		assertEquals(WTestWhiteBoardActivity.class, board.getClass());
		assertEquals("辅导开始，可以进行白板操作", ShadowToast.getTextOfLatestToast());
		assertTrue(texts(room).contains("辅导中"));
		assertEquals(WStandInTeacher.STATUS_TUTORING, teacher.getStatus(me));

		board.findViewById(R.id.btn_back).performClick();
		// The whiteboard is closed first, then the room is resumed by hand, since Robolectric
		// keeps no back stack.
		WTestTeacherRoomActivityTest.back(room);
		teacher.endTutoring(me);
		waitUntil("the rating", () -> texts(room).contains("评价老师"));
		// The second device leaves the signal server before this student leaves the room.
		other[0].disconnectSignalServer();
		WTestTeacherRoomActivityTest.leave(room);
		waitUntil("left", () -> teacher.getStatus(me) == -1);
	}

	@Test
	public void tutoringUsesUpTheTimeLeftThenAHandIsRefused() throws Exception {
		Activity main = WTestTeacherRoomActivityTest.newStudent("13930000008");
		long me = WGlobal.getStudent().getId();
		// charge() is given the current answer time minus 31; the assertion at the end expects at
		// most 30 left after a tutoring of just over a second.
		server.getSignal().charge(me, WGlobal.getStudent().getAnswerTime() - 31);
		WTestTeacherRoomActivity room = WTestTeacherRoomActivityTest.enter(main, 2);
		WStandInTeacher teacher = server.getSignal().getTeacher(2);
		room.findViewById(R.id.lay_ask).performClick();
		Activity board = WTestTeacherRoomActivityTest.open(room);
		// Keeps the tutoring open for more than one second, so some of the remaining time is used.
		Thread.sleep(1100);
		board.findViewById(R.id.btn_back).performClick();
		WTestTeacherRoomActivityTest.back(room);
		teacher.endTutoring(me);
		waitUntil("the rating", () -> texts(room).contains("评价老师"));
		room.findViewById(R.id.lay_ask).performClick();
		waitUntil("the refusal", () -> texts(room).contains("答疑时间用完"));
		assertTrue(WGlobal.getStudent().getAnswerTime() <= 30);
		assertEquals(WStandInTeacher.STATUS_IDLE, teacher.getStatus(me));
	}
}
