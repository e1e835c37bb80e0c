/*
 * Drives the whiteboard inside a classroom and checks both what it draws and what reaches the
 * teacher. drawn renders a board view into a Robolectric canvas and reports its stroke colours and
 * pictures. received picks out, from everything the teacher got, this student's messages of one
 * protocol, and touch sends a finger event through the window as a real touch would. The first
 * test draws, turns pages and sends a camera photo, then ends the session, re-enters the room and
 * finds the board restored. The second checks the first-page and last-page limits while the
 * teacher turns and clears pages.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.hardware.SensorManager;
import android.view.MotionEvent;
import android.view.View;

import org.junit.Test;
import org.prilarex.comm.VCommUtil;
import org.prilarex.comm.VReqData;
import org.prilarex.mobile.ui.activity.ZCameraActivity;
import org.prilarex.model.VArgsBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WPath;
import com.wt.tutor.model.WPhoto;
import com.wt.tutor.model.WPoint;
import com.wt.tutor.model.WWebRTCStudent;
import com.wt.tutor.standin.WStandInTeacher;

public class WTestWhiteBoardActivityTest extends WAppTestBase {
	/** What the board view draws: the colours of its strokes, then its pictures. */
	static String drawn(View board) {
		// The bitmap matches the view's size; createBitmap throws on a zero width or height, so
		// the board must already be laid out.
		Canvas canvas = new Canvas(Bitmap.createBitmap(board.getWidth(), board.getHeight(), Bitmap.Config.ARGB_8888));
		board.draw(canvas);
		ShadowCanvas shadow = shadowOf(canvas);
		List<String> colours = new ArrayList<String>();
		for (int i = 0; i < shadow.getPathPaintHistoryCount(); i++) {
			// Colours are ARGB in lower-case hex: opaque blue 0xFF0000FF becomes ff0000ff and red
			// becomes ffff0000.
			colours.add(Integer.toHexString(shadow.getDrawnPathPaint(i).getColor()));
		}
		// The checks look for text in the canvas description after its "Bitmap (" openings are
		// removed.
		return colours + " " + shadow.getDescription().replace("Bitmap (", "");
	}

	/** What the teacher received from this student, of one protocol. */
	static List<VReqData> received(WStandInTeacher teacher, int protocol) {
		// Stays null if the student is not on the teacher's roster; then no peer id equals it and
		// the list comes back empty.
		String peer = null;
		for (WWebRTCStudent student : teacher.getRoster()) {
			if (student.getId() == WGlobal.getStudent().getId()) {
				peer = student.getWebRTCId();
			}
		}
		List<VReqData> list = new ArrayList<VReqData>();
		for (WStandInTeacher.WReceived received : teacher.getReceived()) {
			// Messages keep the order the teacher received them in, so the last one is the latest
			// sent.
			if (received.reqData.getProtocol() == protocol && received.peerId.equals(peer)) {
				list.add(received.reqData);
			}
		}
		return list;
	}

	/** A finger on the screen at (x, y) of the view: the event goes through the window, as the screen sends it. */
	static void touch(View view, int action, float x, float y) {
		int[] at = new int[2];
		view.getLocationInWindow(at);
		// Down and event times are both 0 and no meta state is set; the point is the view's window
		// position plus the offset, so the root view routes it to whichever view lies there.
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + x, at[1] + y, 0));
	}

	@Test
	public void drawTurnPagesAndSendAPhoto() throws Exception {
		Activity main = WTestTeacherRoomActivityTest.newStudent("13930000004");
		WTestTeacherRoomActivity room = WTestTeacherRoomActivityTest.enter(main, 2);
		WStandInTeacher teacher = server.getSignal().getTeacher(2);
		room.findViewById(R.id.lay_ask).performClick();
		Activity board = WTestTeacherRoomActivityTest.open(room);
		View surface = board.findViewById(R.id.surface);
		// The blue stroke comes from the teacher and is on the board before the student touches
		// it.
		assertTrue("the teacher's blue stroke", drawn(surface).contains("ff0000ff"));

		board.findViewById(R.id.img_guide_photo).performClick();
		// a stroke by touch, 10 px steps every 25 ms: sent in chunks, the last one is_last, in 0..1 of the board
		touch(surface, MotionEvent.ACTION_DOWN, 10, 10);
		// Each step moves 10 px right and 5 px down, so after ten steps the finger is at (110,
		// 60), where it lifts.
		for (int i = 1; i <= 10; i++) {
			ShadowLooper.idleMainLooper(25, TimeUnit.MILLISECONDS);
			touch(surface, MotionEvent.ACTION_MOVE, 10 + i * 10, 10 + i * 5);
		}
		touch(surface, MotionEvent.ACTION_UP, 110, 60);
		assertTrue("my red stroke", drawn(surface).contains("ffff0000"));
		waitUntil("the stroke at the teacher", () -> {
			List<VReqData> chunks = received(teacher, WStandInTeacher.PROTOCOL_STROKE);
			return !chunks.isEmpty() && chunks.get(chunks.size() - 1).getArgs().getModel(0, new WPath()).getIsLast();
		});
		List<VReqData> chunks = received(teacher, WStandInTeacher.PROTOCOL_STROKE);
		assertTrue(chunks.size() > 2);
		WPath first = chunks.get(0).getArgs().getModel(0, new WPath());
		assertFalse(first.getIsLast());
		assertEquals(0xFFFF0000, first.getColor());
		WPoint start = first.getPointList().get(0);
		// Worked example: the start at 10 px on a board W px wide is sent as 10 / W; the tolerance
		// allows for float rounding.
		assertEquals(10f / surface.getWidth(), start.getXValue(), 1e-4);
		assertEquals(10f / surface.getHeight(), start.getYValue(), 1e-4);
		WPath last = chunks.get(chunks.size() - 1).getArgs().getModel(0, new WPath());
		WPoint end = last.getPointList().get(last.getPointList().getCount() - 1);
		assertEquals(110f / surface.getWidth(), end.getXValue(), 1e-4);
		assertEquals(60f / surface.getHeight(), end.getYValue(), 1e-4);
		// a slow stroke, 1 px a move: its moves add up until they pass the tolerance (the start and two moves)
		int sent = chunks.size();
		touch(surface, MotionEvent.ACTION_DOWN, 10, 80);
		for (int i = 1; i <= 10; i++) {
			// Ten moves of 1 px with no looper time between them, ending at (20, 80).
			touch(surface, MotionEvent.ACTION_MOVE, 10 + i, 80);
		}
		touch(surface, MotionEvent.ACTION_UP, 20, 80);
		waitUntil("the slow stroke at the teacher", () -> received(teacher, WStandInTeacher.PROTOCOL_STROKE).size() > sent);
		assertEquals(3, received(teacher, WStandInTeacher.PROTOCOL_STROKE).get(sent).getArgs().getModel(0, new WPath()).getPointList().getCount());

		// Four taps from the first page: the label then reads 第2页 while the fourth page message
		// carries 4; in the other test the teacher's 8 is labelled 第3页.
		for (int i = 0; i < 4; i++) {
			board.findViewById(R.id.btn_down).performClick();
		}
		assertTrue(texts(board).contains("第2页"));
		waitUntil("the page at the teacher", () -> received(teacher, WStandInTeacher.PROTOCOL_PAGE).size() == 4);
		// One page message is sent per tap, four in all, the last carrying 4.
		assertEquals(4, received(teacher, WStandInTeacher.PROTOCOL_PAGE).get(3).getArgs().getInt(0));

		// a photo of the problem: the camera screen takes it, the board uploads it and sends it
		board.findViewById(R.id.btn_camera).performClick();
		// The first item of the dialog the camera button opens leads to the camera screen that
		// open() then builds.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Activity camera = WTestTeacherRoomActivityTest.open(board);
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		// A blank 400 by 300 JPEG at quality 90 is handed to the camera screen as if it had just
		// been taken.
		Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, jpeg);
		((ZCameraActivity) camera).onPictureTaken(jpeg.toByteArray(), null);
		// The camera screen was built on its own, so its result code and data are given to the
		// board by hand.
		shadowOf(board).receiveResult(camera.getIntent(), shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
		WTestTeacherRoomActivityTest.SCREENS.get(camera).destroy();
		// After destroy, no sensor listener may remain registered.
		assertTrue("the shake sensor let go", shadowOf((SensorManager) camera.getSystemService(Context.SENSOR_SERVICE)).getListeners().isEmpty());
		// The board came from open(), so it is in SCREENS and can be resumed.
		WTestTeacherRoomActivityTest.back(board);
		waitUntil("the photo at the teacher", () -> !received(teacher, WStandInTeacher.PROTOCOL_PHOTO).isEmpty());
		WPhoto photo = received(teacher, WStandInTeacher.PROTOCOL_PHOTO).get(0).getArgs().getModel(0, new WPhoto());
		// The photo is tagged with page 4, the value of the last page message.
		assertEquals(4, photo.getPage());
		assertTrue(drawn(surface).contains("Bitmap for file:"));
		main.findViewById(R.id.btn_note).performClick();
		waitUntil("the question in the notebook", () -> main.findViewById(R.id.question_list) != null
				&& main.findViewById(R.id.question_list).isShown() && texts(main).contains("李老师"));
		// The uploaded photo's file name is also the picture of the first question in the
		// notebook.
		assertEquals(photo.getFileName(), WGlobal.getStudentQuestionList().get(0).getPicture());

		// Ending the session from the teacher's side puts the rating on the board; closing it and
		// resuming the room lets the room be left normally.
		teacher.endTutoring(WGlobal.getStudent().getId());
		waitUntil("the rating", () -> texts(board).contains("评价老师"));
		board.findViewById(R.id.btn_back).performClick();
		WTestTeacherRoomActivityTest.back(room);
		WTestTeacherRoomActivityTest.leave(room);

		// back in the classroom, the board is as it was left: strokes, photo, page
		main.findViewById(R.id.btn_issue).performClick();
		waitUntil("the classrooms", () -> main.findViewById(R.id.teacher_list) != null);
		WTestTeacherRoomActivity again = WTestTeacherRoomActivityTest.enter(main, 2);
		View small = again.findViewById(R.id.surface);
		// The room's small board shows the photo scaled, which the canvas reports as a transformed
		// bitmap, next to the red stroke.
		waitUntil("the board's photo", () -> drawn(small).contains("Bitmap transformed"));
		assertTrue(drawn(small).contains("ffff0000"));
		small.performClick();
		Activity big = WTestTeacherRoomActivityTest.open(again);
		// The big board opened from the small one is on the page left before, 第2页.
		assertTrue(texts(big).contains("第2页"));
		big.findViewById(R.id.btn_back).performClick();
		WTestTeacherRoomActivityTest.back(again);
		WTestTeacherRoomActivityTest.leave(again);
	}

	@Test
	public void pageLimitsAndTheTeachersPageTurns() throws Exception {
		Activity main = WTestTeacherRoomActivityTest.newStudent("13930000007");
		// Uses classroom 1, whose teacher sends the page turns below.
		WTestTeacherRoomActivity room = WTestTeacherRoomActivityTest.enter(main, 1);
		WStandInTeacher teacher = server.getSignal().getTeacher(1);
		room.findViewById(R.id.lay_ask).performClick();
		Activity board = WTestTeacherRoomActivityTest.open(room);
		// The teacher moves the board to page 8, which the board labels 第3页 and treats as its
		// last, so a further down tap is refused with a toast.
		teacher.sendBoard(VCommUtil.createReqData(WStandInTeacher.PROTOCOL_PAGE, new VArgsBuilder().add(8)));
		waitUntil("the teacher's last page", () -> texts(board).contains("第3页"));
		board.findViewById(R.id.btn_down).performClick();
		assertEquals("当前已是最后一页", ShadowToast.getTextOfLatestToast());
		// Clearing all pages carries no arguments and returns the board to 第1页, where an up tap is
		// refused.
		teacher.sendBoard(VCommUtil.createReqData(WStandInTeacher.PROTOCOL_CLEAR_ALL, (VArgsBuilder) null));
		waitUntil("the board cleared to its first page", () -> texts(board).contains("第1页"));
		board.findViewById(R.id.btn_up).performClick();
		assertEquals("当前已是第一页", ShadowToast.getTextOfLatestToast());
		// Ending the session and leaving close the room the same way the first test does.
		teacher.endTutoring(WGlobal.getStudent().getId());
		waitUntil("the rating", () -> texts(board).contains("评价老师"));
		board.findViewById(R.id.btn_back).performClick();
		WTestTeacherRoomActivityTest.back(room);
		WTestTeacherRoomActivityTest.leave(room);
	}
}
