/*
 * Checks that the WeChat callback screen, given an ERR_OK answer through onResp after login, shows
 * the success text as a toast and finishes itself.
 */
package com.wt.tutor.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.tencent.mm.sdk.modelbase.BaseResp;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.wt.tutor.R;
import com.wt.tutor.WAppTestBase;

public class WXEntryActivityTest extends WAppTestBase {
	@Test
	public void weChatAnswerOkShowsAToastAndCloses() {
		logIn(PHONE, PASSWORD);
		// WeChat starts the entry screen, and its SDK hands the screen the answer
		WXEntryActivity entry = start(WXEntryActivity.class);
		// Only errCode is set on the answer; that alone decides the success path checked here.
		BaseResp resp = new BaseResp();
		resp.errCode = BaseResp.ErrCode.ERR_OK;
		entry.onResp(resp);
		assertEquals(entry.getString(R.string.txt_success), ShadowToast.getTextOfLatestToast());
		assertTrue(entry.isFinishing());
	}
}
