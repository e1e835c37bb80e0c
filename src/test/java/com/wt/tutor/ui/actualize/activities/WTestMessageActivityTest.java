/*
 * Sends a chat from the teacher into classroom 2 and checks that the unread badge shows 1;
 * touching the message area opens the chat page and hides the badge. The student's reply is
 * checked twice: by the teacher's answer on screen, and by the message the teacher received. That
 * message must carry the student's id and must not be marked as from a teacher.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.*;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WMessage;
import com.wt.tutor.standin.WStandInTeacher;

@Config(qualifiers = "h1500dp")
public class WTestMessageActivityTest extends WAppTestBase {
	@Test
	public void chatWithTheTeacher() throws Exception {
		Activity main = WTestTeacherRoomActivityTest.newStudent("13930000003");
		WTestTeacherRoomActivity room = WTestTeacherRoomActivityTest.enter(main, 2);
		WStandInTeacher teacher = server.getSignal().getTeacher(2);
		teacher.sendChat("同学们好");
		waitUntil("the teacher's message", () -> texts(room).contains("同学们好"));
		TextView unread = (TextView) room.findViewById(R.id.txt_unread);
		assertEquals(View.VISIBLE, unread.getVisibility());
		assertEquals("1", unread.getText().toString());

		// A raw down event at (1, 1) is sent instead of a click; the wait below expects that touch
		// alone to open the chat page.
		room.findViewById(R.id.lay_message).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
		waitUntil("the chat page", () -> unread.getVisibility() != View.VISIBLE);
		((EditText) room.findViewById(R.id.ed_send)).setText("老师好");
		room.findViewById(R.id.btn_send).performClick();
		waitUntil("the teacher's answer", () -> texts(room).contains("收到小华的消息：老师好"));
		// The first argument of the received chat request is read back into a WMessage for the
		// checks below.
		WMessage sent = teacher.waitForReceived(WStandInTeacher.PROTOCOL_CHAT, 1, 5000).reqData.getArgs().getModel(0, new WMessage());
		assertEquals("老师好", sent.getContent());
		assertEquals(WGlobal.getStudent().getId(), sent.getStudentId());
		assertFalse(sent.getIsTeacher());
		WTestTeacherRoomActivityTest.leave(room);
	}
}
