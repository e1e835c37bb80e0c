/*
 * Logs in the seeded student and walks the main screen. It closes the free-hours dialog and checks
 * that the dismissal flag is saved, switches all four tabs, and filters teachers by grade through
 * the popup menu. It then opens the slide menu and checks that Back first closes the menu and then
 * only warns before exit.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;

import android.app.Activity;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

/**
 * A tall screen, so the list views lay out more rows at once.
 */
@Config(qualifiers = "h1500dp")
public class WBaseEntryActivityTest extends WAppTestBase {
	/** The main screen's tabs, the three-hours dialog, the grade filter, the slide menu and the double Back. */
	@Test
	public void tabsFilterMenuAndBack() {
		Activity main = logIn(PHONE, PASSWORD);
		assertTrue(texts(main).contains("恭喜你获得3小时免费答疑时间！"));
		main.findViewById(R.id.btn_close_dialog).performClick();
		waitUntil("the dialog closed", () -> !texts(main).contains("恭喜你获得3小时免费答疑时间！"));
		// The flag reads as true when absent, so false proves that closing the dialog stored it.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean(main.getString(R.string.is_add_three_hours), true));

		main.findViewById(R.id.btn_note).performClick();
		waitUntil("the notebook tab", () -> main.findViewById(R.id.question_list) != null);
		// Each tab is checked by a view it adds and by its title being the first visible text.
		assertEquals("错题本", texts(main).get(0));
		main.findViewById(R.id.btn_qq).performClick();
		waitUntil("the teachers tab", () -> main.findViewById(R.id.my_teacher_list) != null);
		assertEquals("我的老师", texts(main).get(0));
		main.findViewById(R.id.btn_personal).performClick();
		waitUntil("the personal tab", () -> texts(main).contains("使用记录"));
		// The personal tab hides the shared title bar.
		assertEquals(View.GONE, main.findViewById(R.id.lay_title).getVisibility());
		main.findViewById(R.id.btn_issue).performClick();
		waitUntil("the classrooms tab", () -> texts(main).contains("在线答疑"));
		// Returning to classrooms must not bring back the dismissed dialog.
		assertFalse(texts(main).contains("恭喜你获得3小时免费答疑时间！"));

		ListView list = (ListView) main.findViewById(R.id.teacher_list);
		main.findViewById(R.id.btn_choose_menu).performClick();
		PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		ListView grades = (ListView) menu.getContentView().findViewById(R.id.pop_menu_listView);
		// Four rows means the menu list has finished laying out: all, plus three school levels.
		waitUntil("the grade menu", () -> grades.getChildCount() == 4);
		assertEquals(Arrays.asList("全部", "小学", "初中", "高中"), WHubTests.rows(grades, R.id.textView));
		// Row 1 is 小学; the toast marks the server's answer, and the menu must close on a choice.
		grades.performItemClick(grades.getChildAt(1), 1, 1);
		waitUntil("the 小学 teachers", () -> "获取小学老师完成".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(menu.isShowing());
		assertEquals(Arrays.asList("李老师", "陈老师"), WHubTests.rows(list, R.id.txt_teacher_name));
		main.findViewById(R.id.btn_choose_menu).performClick();
		grades.performItemClick(grades.getChildAt(0), 0, 0);
		waitUntil("all teachers", () -> "获取全部老师完成".equals(ShadowToast.getTextOfLatestToast()));
		// Row 0 removes the filter, giving all five teachers.
		assertEquals(5, WHubTests.rows(list, R.id.txt_teacher_name).size());

		RelativeLayout.LayoutParams mainLayout = (RelativeLayout.LayoutParams) main.findViewById(R.id.mainLayout).getLayoutParams();
		int menuWidth = main.findViewById(R.id.leftLayout).getLayoutParams().width;
		WHubTests.tap(main.findViewById(R.id.btn_menu));
		// The menu counts as open once the main layout has shifted right by exactly the menu's
		// width.
		waitUntil("the menu open", () -> mainLayout.leftMargin == menuWidth);
		main.findViewById(R.id.lay_help).performClick();
		// Help starts its screen through an intent, which is checked without launching it.
		assertEquals(WHelpActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());

		// Cleared so the toast count below reflects only the Back presses.
		ShadowToast.reset();
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		waitUntil("the menu closed", () -> mainLayout.leftMargin == 0);
		// The first Back closes the menu without the exit warning.
		assertEquals(0, ShadowToast.shownToastCount());
		main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
		// The second Back only warns; the screen stays open.
		assertFalse(main.isFinishing());
	}
}
