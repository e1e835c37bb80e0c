/*
 * Entry activity for this package that gives WBaseEntryActivity the TUTOR_APP_ID key and inherits
 * all other behaviour from it.
 */
package com.ed.peiducanvas.wxapi;

import com.wt.tutor.mobile.WMobileAppIDTag;
import com.wt.tutor.mobile.ui.activity.WBaseEntryActivity;

import org.prilarex.mobile.ui.utils.VLayoutTag;

@VLayoutTag(value = -1, initParent = true)
public class WXEntryActivity extends WBaseEntryActivity {
	
	@Override
	public String getAppId() {
		return WMobileAppIDTag.TUTOR_APP_ID;
	}
}
