/*
 * Entry activity matching the canvas one, except that it gives WBaseEntryActivity the
 * MOBILE_APP_ID key.
 */
package com.wt.peidu.wxapi;

import com.wt.tutor.mobile.WMobileAppIDTag;
import com.wt.tutor.mobile.ui.activity.WBaseEntryActivity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

@VLayoutTag(value = -1, initParent = true)
public class WXEntryActivity extends WBaseEntryActivity {
	
	@Override
	public String getAppId() {
		return WMobileAppIDTag.MOBILE_APP_ID;
	}
}
