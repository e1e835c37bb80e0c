/*
 * Follows teachers 2 and 4 through the request manager, then opens the teacher tab on the main
 * screen. It checks the listed names, the offline status, and the toast when an offline teacher is
 * tapped. It then unfollows one teacher by long press and checks that only teacher 4 is left in
 * the server's following list.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import android.app.Activity;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WClassroomList;

/**
 * A tall screen, so both rows are laid out as list children; rows() reads only laid-out children.
 */
@Config(qualifiers = "h1500dp")
public class WMyTeacherListActivityTest extends WAppTestBase {
	private static final String STUDENT = "13910000015";

	/** The followed teachers, an offline one refused on tap, one unfollowed by a long press. */
	@Test
	public void followedTeachersListedAndUnfollowed() {
		register(STUDENT, PASSWORD);
		Activity main = logIn(STUDENT, "123456");
		long id = WGlobal.getStudent().getId();
		request(l -> WGlobal.getStudentReqManager().addFollowing("h", id, 2, l));
		request(l -> WGlobal.getStudentReqManager().addFollowing("h", id, 4, l));

		main.findViewById(R.id.btn_qq).performClick();
		// The list view exists only after the tab is shown, so it is checked for null before its
		// rows are counted.
		waitUntil("the followed teachers", () -> main.findViewById(R.id.my_teacher_list) != null
				&& WHubTests.rows((ListView) main.findViewById(R.id.my_teacher_list), R.id.txt_teacher_name).size() == 2);
		ListView list = (ListView) main.findViewById(R.id.my_teacher_list);
		assertEquals(Arrays.asList("李老师", "赵老师"), WHubTests.rows(list, R.id.txt_teacher_name));
		// rows() skips a child without a name view, so index 1 here is the second teacher row,
		// list child 2.
		assertEquals("(离线)", WHubTests.rows(list, R.id.txt_status).get(1));

		// Child 2 is the offline second teacher, so tapping it only gives the toast.
		list.performItemClick(list.getChildAt(2), 2, 0);
		assertEquals("老师不在线", ShadowToast.getTextOfLatestToast());

		// Child 1 is the first teacher row. Removing it leaves 赵老师, which the server has as
		// teacher 4.
		list.getChildAt(1).performLongClick();
		waitUntil("the confirm dialog", () -> texts(main).contains("是否确认删除老师"));
		main.findViewById(R.id.btn_two).performClick();
		waitUntil("the unfollowed teacher gone", () -> WHubTests.rows(list, R.id.txt_teacher_name).equals(Arrays.asList("赵老师")));
		assertEquals("取消关注成功", ShadowToast.getTextOfLatestToast());
		WClassroomList following = request(l -> WGlobal.getStudentReqManager().getFollowingList("h", id, 0, 20, l))
				.getModelArg(0, new WClassroomList());
		assertEquals(1, following.getCount());
		assertEquals(4, following.get(0).getId());
	}
}
