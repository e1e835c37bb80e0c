/*
 * Starts the splash in several situations and checks where it leads. With no saved login it opens
 * the guide. With a saved login the server accepts, it opens the main screen with the student and
 * classroom list loaded; with a refused one, it opens the login screen with a toast. Lowering the
 * installed versionCode makes the splash show an update dialog: its cancel button closes the
 * splash, and its other button downloads the package and starts the installer.
 */
package com.wt.tutor.ui.actualize.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;
import com.wt.tutor.core.WGlobal;

/** The splash checks the version with the server, then shows the guide, or logs in with the saved login. */
public class WSplashActivityTest extends WAppTestBase {
	@Test
	public void firstStartShowsTheGuideAndASavedLoginReachesTheMainScreen() {
		assertEquals(WGuideActivity.class, next(start(WSplashActivity.class)).getClass());

		saveLogin(PHONE, PASSWORD);
		// Clearing the student makes the phone check below show that the splash logged in by
		// itself.
		WGlobal.setStudent(null);
		Activity main = next(start(WSplashActivity.class));
		assertEquals(WBaseEntryActivity.class, main.getClass());
		assertEquals(PHONE, WGlobal.getStudent().getPhone());
		assertTrue(WGlobal.getClassRoomList().getMemberCount() > 0);
	}

	@Test
	public void aSavedLoginTheServerRefusesLeadsToTheLoginScreen() {
		saveLogin(PHONE, "wrong1");
		assertEquals(WLoginActivity.class, next(start(WSplashActivity.class)).getClass());
		assertEquals("自动登录失败，请重新登录", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aNewerVersionOnTheServerMustBeInstalled() {
		Context app = RuntimeEnvironment.getApplication();
		// the installed build is older than the version in the server's seed
		shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 0;
		Activity splash = updateDialog();
		assertTrue(texts(splash).contains("检测到新版本，请更新后使用"));
		Button cancel = (Button) splash.findViewById(R.id.btn_one);
		assertEquals("取消", cancel.getText().toString());
		cancel.performClick();
		assertTrue(splash.isFinishing());
		assertNull(shadowOf(splash).getNextStartedActivity());

		// External storage is mounted only for the second dialog, whose confirm button is expected
		// to lead to a downloaded file.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		Activity again = updateDialog();
		again.findViewById(R.id.btn_two).performClick();
		Intent[] install = new Intent[1];
		// getNextStartedActivity removes the intent it returns, so the polled value is kept in the
		// array for the assertions after the wait.
		waitUntil("the installer", () -> (install[0] = shadowOf(again).getNextStartedActivity()) != null);
		assertEquals(Intent.ACTION_VIEW, install[0].getAction());
		// A non-empty file at the intent's path shows the package was downloaded before the
		// installer was started.
		assertTrue(new File(install[0].getData().getPath()).length() > 0);
	}

	private static Activity updateDialog() {
		Activity splash = start(WSplashActivity.class);
		waitUntil("the update dialog", () -> texts(splash).contains("发现新版本"));
		return splash;
	}

	private static void saveLogin(String phone, String password) {
		Context app = RuntimeEnvironment.getApplication();
		// commit() writes synchronously, so the splash started right after sees the saved login.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean(app.getString(R.string.isLogin), true)
				.putString(app.getString(R.string.phone), phone).putString(app.getString(R.string.password), password)
				.commit();
	}
}
