/*
 * Supplies the ad page's image presence check, image location and link URL, each read anew from
 * PDGlobal.getEventImage() on every call.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.ui.display.activity.APDEventActivity;

/**
 * 广告页
 *
 */
public class PDEventActivity extends APDEventActivity {

	@Override
	protected boolean hasEventImage() {
		return PDGlobal.getEventImage().hasLocation();
	}

	@Override
	protected String getEventImage() {
		return PDGlobal.getEventImage().getLocation();
	}

	@Override
	protected String getEventURL() {
		return PDGlobal.getEventImage().getUrl();
	}
}
