package com.wt.tutor.ui.actualize.dialogs;

import static org.junit.Assert.*;

import java.util.List;

import android.app.Activity;

import org.junit.Test;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WEvaluate;
import com.wt.tutor.standin.WStandInTeacher;
import com.wt.tutor.ui.actualize.activities.WTestTeacherRoomActivity;
import com.wt.tutor.ui.actualize.activities.WTestTeacherRoomActivityTest;

public class WEvaluateDialogTest extends WAppTestBase {
	@Test
	public void leaveAfterTutoringAndRateTheTeacher() throws Exception {
		Activity main = WTestTeacherRoomActivityTest.newStudent("13930000005");
		WTestTeacherRoomActivity room = WTestTeacherRoomActivityTest.enter(main, 2);
		WStandInTeacher teacher = server.getSignal().getTeacher(2);
		room.findViewById(R.id.lay_ask).performClick();
		Activity board = WTestTeacherRoomActivityTest.open(room);
		board.findViewById(R.id.btn_back).performClick();
		WTestTeacherRoomActivityTest.back(room);
		// Counts the evaluations already stored, so the checks below hold whatever earlier tests
		// left on the server.
		int rated = server.getEvaluates().size();

		room.findViewById(R.id.img_title).performClick();
		waitUntil("the exit dialog", () -> texts(room).contains("你确定要退出教室"));
		WTestTeacherRoomActivityTest.click(room, "确定");
		waitUntil("the rating", () -> texts(room).contains("评价老师"));
		// The room stays open while the rating shows; it finishes only after the second tap.
		assertFalse(room.isFinishing());
		room.findViewById(R.id.btn_eva_three).performClick();
		waitUntil("the next rating", () -> room.findViewById(R.id.btn_attitude) != null);
		room.findViewById(R.id.btn_attitude).performClick();
		waitUntil("the room closed", () -> room.isFinishing());
		List<WEvaluate> evaluates = server.getEvaluates();
		assertEquals(rated + 1, evaluates.size());
		WEvaluate evaluate = evaluates.get(rated);
		assertEquals(teacher.getClassroom().getTeacher().getId(), evaluate.getTeacherId());
		assertEquals(1, evaluate.getEvaluate());
		assertEquals(1, evaluate.getFeedback());
		// The teacher's status for a student who has left is -1.
		waitUntil("the teacher sees the student leave", () -> teacher.getStatus(WGlobal.getStudent().getId()) == -1);
	}
}
