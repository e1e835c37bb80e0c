/*
 * Exercises the settings screen reached from the personal tab: the change-password dialog and the
 * exit row. typePasswords() fills the dialog and confirms it, and prompt() reads and closes the
 * message dialog. This lets each bad input in a series of attempts be answered by its own prompt
 * or toast before the next one is typed. A password first changed through a direct server request
 * makes the server refuse the change. Logging out clears the saved password, so the next start no
 * longer logs in.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.protocol.student.WStudentErrorTable;

public class WSettingActivityTest extends WAppTestBase {
	/** Opens the settings from the personal page (tab 3). */
	static WSettingActivity openSettings(Activity main) {
		main.findViewById(R.id.btn_personal).performClick();
		// Idling the main looper lets the personal page be built before its editor button is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_editor).performClick();
		return (WSettingActivity) next(main);
	}

	/** Types the three passwords into the open change-password dialog and confirms. */
	static void typePasswords(Activity setting, String old, String fresh, String confirm) {
		EditText edOld = (EditText) setting.findViewById(R.id.edit_old_ps);
		edOld.setText(old);
		((EditText) setting.findViewById(R.id.edit_new_ps)).setText(fresh);
		((EditText) setting.findViewById(R.id.edit_confirm_ps)).setText(confirm);
		((View) edOld.getParent()).findViewById(R.id.btn_two).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The message of the prompt dialog on top, which is then closed. */
	static String prompt(Activity activity) {
		View dialog = activity.findViewById(R.id.lay_dialog);
		String message = ((TextView) dialog.findViewById(R.id.txt_content)).getText().toString();
		// Closing the dialog here keeps a later lookup of lay_dialog from finding this stale one.
		dialog.findViewById(R.id.btn_one).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		return message;
	}

	@Test
	public void changePasswordThenLogInWithTheNewOne() throws Exception {
		WSettingActivity setting = openSettings(WModifyUserInfoActivityTest.newStudent("13920000011"));
		setting.findViewById(R.id.lay_edit_password).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		typePasswords(setting, PASSWORD, "654321", "654321");
		String done = setting.getString(R.string.msg_modify_password_success);
		waitUntil("the password is changed", () -> done.equals(ShadowToast.getTextOfLatestToast()));
		// Reaching the main screen with the new password shows the server stored it, not only that
		// the success toast was shown.
		assertEquals(WBaseEntryActivity.class, logIn("13920000011", "654321").getClass());
	}

	@Test
	public void passwordRulesRefuseBadInput() throws Exception {
		WSettingActivity setting = openSettings(WModifyUserInfoActivityTest.newStudent("13920000012"));
		setting.findViewById(R.id.lay_edit_password).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		typePasswords(setting, PASSWORD, "", "");
		assertEquals(setting.getString(R.string.txt_modify_password_empty), prompt(setting));
		// A password of Chinese characters is answered by a toast, not a prompt dialog, so there
		// is nothing to close before the next attempt.
		typePasswords(setting, PASSWORD, "密码密码密码", "密码密码密码");
		assertEquals(setting.getString(R.string.n_password_is_chinese), ShadowToast.getTextOfLatestToast());
		typePasswords(setting, PASSWORD, "12345", "12345");
		assertEquals(setting.getString(R.string.txt_modify_password_length), prompt(setting));
		typePasswords(setting, "111111", "654321", "654321");
		assertEquals(setting.getString(R.string.txt_modify_password_old), prompt(setting));
		typePasswords(setting, PASSWORD, "654321", "654320");
		assertEquals(setting.getString(R.string.txt_modify_password_same), prompt(setting));

		// the password changed on another phone: the server refuses the old one this phone remembers
		WStudent other = new WStudent();
		other.setId(WGlobal.getStudent().getId());
		other.setPassword("999999");
		// Setting the password to 999999 through the app's request manager leaves PASSWORD, which
		// this session still types as the old one, out of date on the server.
		request(l -> WGlobal.getStudentReqManager().modifyPassword("h", other, PASSWORD, l));
		typePasswords(setting, PASSWORD, "654321", "654321");
		waitUntil("the server's refusal", () -> setting.findViewById(R.id.lay_dialog) != null);
		assertEquals(WStudentErrorTable.ERROR_DESCRIPTION_2016, prompt(setting));
	}

	@Test
	public void logOutReturnsToLoginAndTheNextStartDoesNotLogIn() throws Exception {
		WSettingActivity setting = openSettings(WModifyUserInfoActivityTest.newStudent("13920000013"));
		setting.findViewById(R.id.lay_exit).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// btn_two confirms the exit dialog opened by the row above.
		setting.findViewById(R.id.btn_two).performClick();
		Activity login = next(setting);
		assertEquals(WLoginActivity.class, login.getClass());
		assertNull(WGlobal.getStudent());
		// The saved password key must be gone, so the splash started next cannot log in by itself.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(login).contains(login.getString(R.string.password)));
		Activity after = next(start(WSplashActivity.class));
		assertFalse(after instanceof WBaseEntryActivity);
		assertNull(WGlobal.getStudent());
	}
}
