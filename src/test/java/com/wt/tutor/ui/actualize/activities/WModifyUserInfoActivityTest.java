/*
 * Edits a new student's profile from start to end. The edit screen is reached from the personal
 * page or from settings. Address and grade come from a chain of three list screens. The head
 * picture is supplied by answering the gallery pick with a file written where the app asked. The
 * save is checked in the global student, on the personal page, and by fetching the head back from
 * the server's photo address. The second test checks that English or over-long names are refused
 * with a dialog prompt and leave the stored nickname unchanged.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.configs.WNetworkConfig;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;

public class WModifyUserInfoActivityTest extends WAppTestBase {
	/** Registers a student with the stand-in server through the app's own requests, then logs in: the main screen. */
	static Activity newStudent(String phone) throws Exception {
		register(phone, PASSWORD);
		// a phone with an SD card, on which the first start (splash) has laid out the app's folders
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Called after the state is set to mounted, so the folders are laid out as they would be
		// with a card present.
		WGlobal.initRootPath(RuntimeEnvironment.getApplication(), R.drawable.img_editor_head);
		return logIn(phone, PASSWORD);
	}

	@Test
	public void editProfileWithNewHeadReachesServerAndPersonalPage() throws Exception {
		Activity main = newStudent("13920000001");
		main.findViewById(R.id.btn_personal).performClick();
		// Idling the main looper lets the switch to the personal page finish before btn_info is
		// looked up.
		shadowOf(Looper.getMainLooper()).idle();
		main.findViewById(R.id.btn_info).performClick();
		Activity edit = next(main);
		((EditText) edit.findViewById(R.id.et_nickname)).setText("小红");
		((EditText) edit.findViewById(R.id.et_true_name)).setText("李小红");
		edit.findViewById(R.id.lay_address).performClick();
		Activity province = next(edit);
		((ListView) province.findViewById(R.id.list_province)).performItemClick(null, 1, 0);
		Activity city = next(province);
		((ListView) city.findViewById(R.id.list_city)).performItemClick(null, 0, 0);
		Activity grade = next(city);
		((ListView) grade.findViewById(R.id.list_grade)).performItemClick(null, 2, 0);
		// Each list screen finishes once a grade is chosen, so the edit screen is read only after
		// all three are finishing.
		waitUntil("back on the edit screen", () -> province.isFinishing() && city.isFinishing() && grade.isFinishing());
		assertTrue(texts(edit).containsAll(Arrays.asList("天津/和平", "三年级")));

		// a new head from the album: the gallery writes the cropped picture where the app asks
		edit.findViewById(R.id.img_head).performClick();
		// Item 1 of the head dialog is the album, which starts an ACTION_PICK for a result.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = shadowOf(edit).getNextStartedActivityForResult().intent;
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The app names the target file in the pick intent's output extra. The test writes a
		// 200×200 JPEG there, as the gallery would.
		File picture = new File(((Uri) pick.getParcelableExtra("output")).getPath());
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		// The result carries no data, so the picture can only come from the file at the output
		// path.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, null);

		edit.findViewById(R.id.btn_complete).performClick();
		waitUntil("the edit screen closes", edit::isFinishing);
		WStudent student = WGlobal.getStudent();
		assertEquals("小红", student.getNickname());
		assertEquals("天津", student.getProvince());
		assertEquals(3, student.getGrade());
		// The personal page joins true name, province with city, and grade with spaced bars.
		assertTrue(texts(main).containsAll(Arrays.asList("小红", "李小红  |  天津和平  |  三年级")));
		// The server's copy, at PHOTO_STUDENT_HEAD plus the new head name, must equal the written
		// file byte for byte.
		try (InputStream head = new URL(WNetworkConfig.PHOTO_STUDENT_HEAD + student.getHead()).openStream()) {
			assertArrayEquals(Files.readAllBytes(picture.toPath()), head.readAllBytes());
		}
	}

	@Test
	public void badNamesAreRefused() throws Exception {
		// this time from the settings
		WSettingActivity setting = WSettingActivityTest.openSettings(newStudent("13920000002"));
		setting.findViewById(R.id.lay_personal_data).performClick();
		Activity edit = next(setting);
		EditText nickname = (EditText) edit.findViewById(R.id.et_nickname);
		nickname.setText("Tom");
		edit.findViewById(R.id.btn_complete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// Each bad save is followed by idling the looper, so the prompt dialog is up before prompt
		// reads it.
		assertEquals(edit.getString(R.string.n_must_use_chinese), WSettingActivityTest.prompt(edit));
		// Seven characters, one more than the limit of six.
		nickname.setText("小红小红小红小");
		edit.findViewById(R.id.btn_complete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(edit.getString(R.string.n_nick_name_less_than_six), WSettingActivityTest.prompt(edit));
		nickname.setText("小红");
		((EditText) edit.findViewById(R.id.et_true_name)).setText("Li");
		edit.findViewById(R.id.btn_complete).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(edit.getString(R.string.n_must_use_chinese1), WSettingActivityTest.prompt(edit));
		// The screen stays open, and the global student still has 小华, the nickname from before the
		// edits.
		assertFalse(edit.isFinishing());
		assertEquals("小华", WGlobal.getStudent().getNickname());
	}
}
