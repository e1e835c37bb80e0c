/*
 * Adds two questions for a new student through the request manager, both with the same picture. It
 * opens the notebook tab on the main screen and checks the teacher names, the date format and the
 * thumbnail. A long press deletes the first question. Tapping the remaining one opens the notebook
 * screen, whose picture closes the screen when tapped.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;

public class WQuestionNoteListActivityTest extends WAppTestBase {
	private static final String STUDENT = "13910000016";
	/**
	 * isPicture expects this picture's width of 64 pixels.
	 */
	private static final String PICTURE = "stubs/com/wt/tutor/standin/files/head/teacher_1.png";

	/** The student's questions with their pictures; one deleted by a long press, the other opened in the notebook. */
	@Test
	public void questionsListedDeletedAndOpened() {
		register(STUDENT, PASSWORD);
		Activity main = logIn(STUDENT, "123456");
		long id = WGlobal.getStudent().getId();
		request(l -> WGlobal.getStudentReqManager().addStudentQuestion("h", id, 1, PICTURE, l));
		request(l -> WGlobal.getStudentReqManager().addStudentQuestion("h", id, 2, PICTURE, l));

		main.findViewById(R.id.btn_note).performClick();
		// The list view exists only after the tab is shown, so it is checked for null before rows
		// are counted.
		waitUntil("the questions", () -> main.findViewById(R.id.question_list) != null
				&& WHubTests.rows((ListView) main.findViewById(R.id.question_list), R.id.txt_teacher_name).size() == 2);
		ListView list = (ListView) main.findViewById(R.id.question_list);
		assertEquals(Arrays.asList("李老师", "王老师"), WHubTests.rows(list, R.id.txt_teacher_name));
		// A full date and time: four-digit year, then hours, minutes and seconds.
		assertTrue(WHubTests.rows(list, R.id.txt_date).get(0).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
		waitUntil("the thumbnail", () -> isPicture(((ImageView) list.getChildAt(1).findViewById(R.id.img_question)).getDrawable()));

		// Child 1 is the first question row, 李老师, so 王老师 remains.
		list.getChildAt(1).performLongClick();
		waitUntil("the confirm dialog", () -> texts(main).contains("是否确认删除问题"));
		main.findViewById(R.id.btn_two).performClick();
		waitUntil("the deleted question gone", () -> WHubTests.rows(list, R.id.txt_teacher_name).equals(Arrays.asList("王老师")));
		assertEquals("删除成功", ShadowToast.getTextOfLatestToast());

		// After the delete, the remaining question is child 1.
		list.performItemClick(list.getChildAt(1), 1, 0);
		Activity note = next(main);
		assertEquals(WNoteBookActivity.class, note.getClass());
		waitUntil("the picture", () -> isPicture(((ImageView) note.findViewById(R.id.img_note)).getDrawable()));
		note.findViewById(R.id.img_note).performClick();
		assertTrue(note.isFinishing());
	}

	/**
	 * A drawable counts as the loaded question picture only when it is a bitmap 64 pixels wide.
	 */
	private static boolean isPicture(Drawable drawable) {
		return drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap().getWidth() == 64;
	}
}
