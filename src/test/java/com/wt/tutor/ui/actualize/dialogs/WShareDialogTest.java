/*
 * Opens the share dialog from the side menu and checks what each button hands on. btn_wx and
 * btn_friend must each add one WeChat request with the share URL, the title 我是 plus the app name,
 * and a thumbnail. btn_qq and btn_zone must each add a QQ or Qzone bundle with the same URL and
 * logo. A tap on the dialog's lay_share then removes it and leaves isShow false in the default
 * preferences.
 */
package com.wt.tutor.ui.actualize.dialogs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.InputStream;
import java.net.URL;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

public class WShareDialogTest extends WAppTestBase {
	@Test
	public void sideMenuShareHandsThePageToWeChatAndQQ() throws Exception {
		Activity main = logIn(PHONE, PASSWORD);
		// tap the menu button: the side menu slides in
		View menu = main.findViewById(R.id.btn_menu);
		// Down and up at (5, 5), 50 ms apart and inside the button, make a tap that the button's
		// touch handling sees.
		long now = SystemClock.uptimeMillis();
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, 5, 0));
		menu.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, 5, 0));
		// The side menu's state is read from the main layout's left margin: above 0 while the menu
		// is open, 0 once it has closed.
		RelativeLayout.LayoutParams slide = (RelativeLayout.LayoutParams) main.findViewById(R.id.mainLayout).getLayoutParams();
		waitUntil("the side menu", () -> slide.leftMargin > 0);
		main.findViewById(R.id.lay_share).performClick();
		waitUntil("the side menu closes", () -> slide.leftMargin == 0);
		// the dialog is the last view on the screen (the tabs have a btn_qq of their own)
		ViewGroup content = (ViewGroup) main.findViewById(android.R.id.content);
		View dialog = content.getChildAt(content.getChildCount() - 1);
		// Counts the requests sent before the clicks, so scene 0 and scene 1 are found at sent + 0
		// and sent + 1.
		int sent = WXAPIFactory.sentReqs.size();
		dialog.findViewById(R.id.btn_wx).performClick();
		dialog.findViewById(R.id.btn_friend).performClick();
		String url = main.getString(R.string.share_url);
		String title = "我是" + main.getString(R.string.app_name);
		for (int scene = 0; scene < 2; scene++) {
			SendMessageToWX.Req req = (SendMessageToWX.Req) WXAPIFactory.sentReqs.get(sent + scene);
			// btn_wx gives scene 0 and btn_friend scene 1, in the order they were clicked.
			assertEquals(scene, req.scene);
			assertEquals(url, req.message.mediaObject.webpageUrl);
			assertEquals(title, req.message.title);
			assertNotNull(req.message.thumbData);
		}

		dialog.findViewById(R.id.btn_qq).performClick();
		assertEquals("分享完成", ShadowToast.getTextOfLatestToast());
		Bundle qq = Tencent.qqShares.get(Tencent.qqShares.size() - 1);
		assertEquals(url, qq.getString("targetUrl"));
		assertEquals(title, qq.getString("title"));
		dialog.findViewById(R.id.btn_zone).performClick();
		Bundle zone = Tencent.qzoneShares.get(Tencent.qzoneShares.size() - 1);
		assertEquals(url, zone.getString("targetUrl"));
		// Qzone takes its images as a list, and its first entry is the same logo URL the QQ bundle
		// carries.
		assertEquals(qq.getString("imageUrl"), zone.getStringArrayList("imageUrl").get(0));
		// Fetches the logo URL to prove it serves some bytes, not only that the string is set.
		try (InputStream logo = new URL(qq.getString("imageUrl")).openStream()) {
			assertTrue(logo.readAllBytes().length > 0);
		}

		// a tap outside the buttons closes the dialog
		dialog.findViewById(R.id.lay_share).performClick();
		// Dismissal of the dialog runs through the main looper, so it is idled before the parent
		// is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(dialog.getParent());
		// The default of true means a missing isShow key also fails this check; only a stored
		// false passes.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("isShow", true));
	}
}
