/*
 * Helpers for classroom tests, reused by the whiteboard tests, plus one test that joins a
 * classroom, follows and unfollows its teacher, and leaves. After leaving it checks the teacher's
 * view of the student, the student's time, the followed-teacher list and the records page, and
 * that a phone call afterwards closes nothing. Screens opened with open() get their own
 * Robolectric controllers and are kept in SCREENS, so their opener can be paused and later resumed
 * by back(). enter and leave wrap the taps and dialogs of joining and leaving a room.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.*;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.standin.WStandInTeacher;

public class WTestTeacherRoomActivityTest extends WAppTestBase {
	/** Registers a student with the stand-in server through the app's own requests, then logs in: the main screen. */
	public static Activity newStudent(String phone) {
		// SCREENS is static, so controllers from an earlier test are dropped before a new student
		// starts.
		SCREENS.clear();
		register(phone, PASSWORD);
		return logIn(phone, PASSWORD);
	}

	/** Taps the classroom in the list of tab 0. */
	public static void tapClassroom(Activity main, long classroomId) {
		ListView list = (ListView) main.findViewById(R.id.teacher_list);
		for (int i = 0; i < WGlobal.getClassRoomList().getCount(); i++) {
			if (WGlobal.getClassRoomList().get(i).getId() == classroomId) {
				// Rooms sit one position lower in the list than in the global classroom list: room
				// i is tapped at position i + 1.
				list.performItemClick(null, i + 1, 0);
				return;
			}
		}
		// Reached only when no classroom in the global list has this id.
		fail("no classroom " + classroomId);
	}

	/** Taps the last shown view with this text (the topmost dialog's button). */
	public static void click(Activity activity, String text) {
		View found = null;
		for (View view : activity.getWindow().getDecorView().getTouchables()) {
			// isShown drops views that are hidden or under a hidden parent, so a button of a
			// closed dialog is not taken.
			if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
				found = view;
			}
		}
		// The failure message lists the screen's texts, showing what was there instead.
		assertNotNull("no button " + text + " in " + texts(activity), found);
		found.performClick();
		waitUntil("the tap", () -> true);
	}

	/**
	 * Maps each screen built by open() to its controller, so back() and tests can drive its
	 * lifecycle; newStudent clears it.
	 */
	static final Map<Activity, ActivityController<?>> SCREENS = new HashMap<Activity, ActivityController<?>>();

	/** Like next(): starts the screen that from started, pausing from as Android does; back() returns to from. */
	public static Activity open(Activity from) {
		final Intent[] intent = new Intent[1];
		// A one-element array lets the lambda keep the intent it found.
		waitUntil("a new screen from " + from.getClass().getSimpleName(), () -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
		// Screens not built by open(), such as the main screen from logIn, are not paused when
		// they open another.
		if (SCREENS.containsKey(from)) {
			SCREENS.get(from).pause();
		}
		try {
			// The class comes from the intent's component; setup() creates, starts and resumes the
			// activity with that same intent.
			ActivityController<? extends Activity> controller = Robolectric.buildActivity(
					Class.forName(intent[0].getComponent().getClassName()).asSubclass(Activity.class), intent[0]).setup();
			waitUntil("the new screen", () -> true);
			SCREENS.put(controller.get(), controller);
			return controller.get();
		} catch (ClassNotFoundException e) {
			throw new RuntimeException(e);
		}
	}

	/** The screen on top has finished: Android resumes the one under it. */
	public static void back(Activity under) {
		// Only screens built by open() are in the map; for any other screen the lookup gives null
		// and resume throws.
		SCREENS.get(under).resume();
		waitUntil("back on " + under.getClass().getSimpleName(), () -> true);
	}

	/** Enters the classroom from tab 0: the room once the teacher's roster shows this student. */
	public static WTestTeacherRoomActivity enter(Activity main, long classroomId) {
		tapClassroom(main, classroomId);
		WTestTeacherRoomActivity room = (WTestTeacherRoomActivity) open(main);
		waitUntil("the roster", () -> texts(room).contains(WGlobal.getStudent().getNickname()));
		// Every entry is expected to show the low-volume dialog, and it is dismissed before the
		// room is used.
		waitUntil("the low volume dialog", () -> texts(room).contains("当前音量过低，请调高音量以便听清老师讲解"));
		click(room, "确定");
		return room;
	}

	/** Leaves the classroom by the title's back button and the exit dialog. */
	public static void leave(Activity room) {
		room.findViewById(R.id.img_title).performClick();
		waitUntil("the exit dialog", () -> texts(room).contains("你确定要退出教室"));
		click(room, "确定");
		waitUntil("the room closed", () -> room.isFinishing());
	}

	@Test
	public void joinFollowAndLeave() throws Exception {
		Activity main = newStudent("13930000001");
		WTestTeacherRoomActivity room = enter(main, 2);
		WStandInTeacher teacher = server.getSignal().getTeacher(2);
		// The teacher sees 0 for a student in the room and -1 after the student leaves.
		assertEquals(0, teacher.getStatus(WGlobal.getStudent().getId()));
		List<String> shown = texts(room);
		assertTrue(shown.toString(), shown.containsAll(Arrays.asList("李老师教室", "注重阅读与写作习惯。", "小学语文教学八年。", "目前有0位同学在排队", "提问请举手")));
		room.findViewById(R.id.btn_attention).performClick();
		waitUntil("followed", () -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		room.findViewById(R.id.btn_attention).performClick();
		waitUntil("unfollowed", () -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
		room.findViewById(R.id.btn_attention).performClick();
		waitUntil("followed again", () -> "添加关注成功".equals(ShadowToast.getTextOfLatestToast()));
		// Zeroing the time first means the later wait for a positive value can only pass if the
		// time is fetched again on leaving.
		WGlobal.getStudent().setAnswerTime(0);
		leave(room);
		waitUntil("the teacher sees the student leave", () -> teacher.getStatus(WGlobal.getStudent().getId()) == -1);
		waitUntil("the time left", () -> WGlobal.getStudent().getAnswerTime() > 0);
		main.findViewById(R.id.btn_qq).performClick();
		waitUntil("my teachers", () -> main.findViewById(R.id.my_teacher_list) != null
				&& main.findViewById(R.id.my_teacher_list).isShown() && texts(main).contains("李老师"));
		main.findViewById(R.id.btn_personal).performClick();
		waitUntil("the personal page", () -> main.findViewById(R.id.lay_record) != null);
		main.findViewById(R.id.lay_record).performClick();
		Activity records = next(main);
		waitUntil("the record", () -> texts(records).contains("李老师"));
		// The room's controller is destroyed first, so only the screens still alive can react to
		// the call.
		SCREENS.get(room).pause().stop().destroy();
		shadowOf((TelephonyManager) main.getSystemService(Context.TELEPHONY_SERVICE)).setCallState(TelephonyManager.CALL_STATE_OFFHOOK);
		assertFalse("a call after leaving the room closes nothing", main.isFinishing());
	}
}
