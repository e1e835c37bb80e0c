package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WClassroom;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WClassroomRecord;
import com.wt.tutor.model.WTeacher;
import com.wt.tutor.utillites.WSortUtil;

/**
 * A tall screen lays out every row as a child, which getChildAt and the drags rely on.
 */
@Config(qualifiers = "h1500dp")
public class WTeacherRoomListActivityTest extends WAppTestBase {
	private static final String STUDENT = "13910000009";

	/** The seeded classrooms, sorted, with their status and head image; scrolling to the end, pull to refresh. */
	@Test
	public void classroomsListLoadsMoreAndRefreshes() {
		register(STUDENT, PASSWORD);
		Activity main = logIn(STUDENT, "123456");
		ListView list = (ListView) main.findViewById(R.id.teacher_list);
		// Row 0 of the list is a header, hence the +1 and the loops from 1 below.
		List<String> names = WHubTests.rows(list, R.id.txt_teacher_name);
		// 李老师 and 王老师 are the free rooms others may join; 陈老师 is free but for VIPs only, 张老师 full, 赵老师 offline
		assertEquals(new HashSet<String>(Arrays.asList("李老师", "王老师")), new HashSet<String>(names.subList(0, 2)));
		assertEquals(Arrays.asList("陈老师", "张老师", "赵老师"), names.subList(2, 5));
		assertEquals(Arrays.asList("(满员)", "(忙碌)", "(离线)"), WHubTests.rows(list, R.id.txt_status).subList(2, 5));
		// Heads load asynchronously: any row without a 64-wide bitmap counts as not loaded yet.
		waitUntil("the teachers' heads from the server", () -> {
			for (int i = 1; i < list.getChildCount(); i++) {
				Drawable head = ((ImageView) list.getChildAt(i).findViewById(R.id.img_teacher)).getDrawable();
				if (!(head instanceof BitmapDrawable) || ((BitmapDrawable) head).getBitmap().getWidth() != 64) {
					return false;
				}
			}
			return true;
		});

		// The first drag to the end loads the next page, which adds no rows; the second finds
		// nothing more.
		WHubTests.drag(list, 300, 50);
		waitUntil("the next page", () -> "加载完成".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, WHubTests.rows(list, R.id.txt_teacher_name).size());
		WHubTests.drag(list, 300, 50);
		assertEquals("没有更多了", ShadowToast.getTextOfLatestToast());

		View li = list.getChildAt(1 + names.indexOf("李老师"));
		// A (空闲) room has no count to read, so it counts as 0.
		int before = "(空闲)".equals(((TextView) li.findViewById(R.id.txt_status)).getText().toString()) ? 0
				: Integer.parseInt(((TextView) li.findViewById(R.id.txt_count)).getText().toString());
		WClassroom room = new WClassroom();
		room.setId(2);
		// This student joins room 2 through the app's request, so the refresh must show one more.
		request(l -> WGlobal.getStudentReqManager().joinClassroom("h", room, WGlobal.getStudent().getId(), l));
		try {
			WHubTests.drag(list, 50, 600);
			waitUntil("the refreshed list", () -> WHubTests.rows(list, R.id.head_tipsTextView).contains("下拉刷新"));
			int row = WHubTests.rows(list, R.id.txt_teacher_name).indexOf("李老师");
			assertEquals("(已有", WHubTests.rows(list, R.id.txt_status).get(row));
			assertEquals("" + (before + 1), WHubTests.rows(list, R.id.txt_count).get(row));
		} finally {
			WClassroomRecord leave = new WClassroomRecord();
			leave.setStudentId(WGlobal.getStudent().getId());
			leave.setTeacherId(2);
			leave.setTime(1000);
			request(l -> WGlobal.getStudentReqManager().addClassroomRecord("h", leave, l));
		}
	}

	/** The rows' order (WSortUtil: free rooms by count then id, then full, then offline) and status texts. */
	@Test
	public void rowsSortedAndLabelledByTheRules() {
		WClassroomList rooms = new WClassroomList();
		// id, online, participators, limit (vip_limit 1): ids 6 (5 of 6) and 7 (6 of 6) differ only as free and full
		int[][] seeds = { { 5, 0, 0, 6 }, { 7, 1, 6, 6 }, { 3, 1, 2, 6 }, { 6, 1, 5, 6 }, { 4, 1, 4, 4 }, { 1, 1, 2, 6 }, { 2, 1, 0, 6 }, { 8, 1, 3, 6 } };
		for (int[] seed : seeds) {
			WTeacher teacher = new WTeacher();
			teacher.setName("老师" + seed[0]);
			teacher.setSubject("数学");
			teacher.setSchool("学校");
			teacher.setGrade("初中");
			teacher.setOnlineStatus(seed[1]);
			WClassroom room = new WClassroom();
			room.setId(seed[0]);
			room.setTeacher(teacher);
			room.setParticipatorCount(seed[2]);
			room.setParticipatorLimit(seed[3]);
			room.setVipLimit(1);
			rooms.add(room);
		}
		Activity main = logIn(PHONE, PASSWORD);
		// Set after logIn, which loads the server's list, so the adapter shows these seeded rooms.
		WGlobal.setClassRoomList(WSortUtil.sortList(rooms));
		ListView list = (ListView) main.findViewById(R.id.teacher_list);
		List<String> names = new ArrayList<String>(), statuses = new ArrayList<String>(), counts = new ArrayList<String>();
		for (int i = 1; i < list.getAdapter().getCount(); i++) {
			View row = list.getAdapter().getView(i, null, list);
			names.add(((TextView) row.findViewById(R.id.txt_teacher_name)).getText().toString());
			statuses.add(((TextView) row.findViewById(R.id.txt_status)).getText().toString());
			counts.add(((TextView) row.findViewById(R.id.txt_count)).getText().toString());
		}
		// Ids 1 and 3 both have 2 participants and keep id order. Id 6 (5 of 6, one seat kept for
		// VIPs) is labelled full like 7 (6 of 6). Id 4 (4 of 4) reads 忙碌 and comes after them, and
		// offline id 5 comes last.
		assertEquals(Arrays.asList("老师2", "老师1", "老师3", "老师8", "老师6", "老师7", "老师4", "老师5"), names);
		assertEquals(Arrays.asList("(空闲)", "(已有", "(已有", "(已有", "(满员)", "(满员)", "(忙碌)", "(离线)"), statuses);
		// Id 2 shows (空闲), so only the counts of rows 1 to 3 (ids 1, 3, 8) are compared.
		assertEquals(Arrays.asList("2", "2", "3"), counts.subList(1, 4));
	}

	/** The checks before joining: offline ignored, full rooms refused (a plain student is sent to buy VIP). */
	@Test
	public void offlineIsIgnoredAndFullRoomsAreRefused() {
		Activity main = WTestTeacherRoomActivityTest.newStudent("13930000006");
		// 赵老师 is offline: the tap does nothing
		WTestTeacherRoomActivityTest.tapClassroom(main, 4);
		// Lets posted work run, so the checks below see the tap's whole effect.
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
