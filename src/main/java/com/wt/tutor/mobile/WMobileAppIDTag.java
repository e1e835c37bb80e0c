/*
 * Constant keys for the app IDs that entry activities return from getAppId, with one key per app
 * edition.
 */
package com.wt.tutor.mobile;

public class WMobileAppIDTag {
	/** 个人版(中学、小学等)的APP ID */
	public static final String MOBILE_APP_ID = "WX_MOBILE_APP_ID";
	
	/** 大学版的APP ID */
	public static final String TUTOR_APP_ID = "WX_TUTOR_APP_ID";

	public static final String MATH_APP_ID = "WX_MATH_APP_ID";
}
