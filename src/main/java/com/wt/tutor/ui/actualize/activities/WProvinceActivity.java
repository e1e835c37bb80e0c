package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;
import com.wt.tutor.core.WUserZoneInfo;
import com.wt.tutor.ui.display.activities.AWProvinceActivity;
import com.wt.tutor.core.WNotifyTag;
import com.wt.tutor.core.WEnterProvinceType;

import org.prilarex.utils.base.VParams;

/**
 * Handles a tap on a province row: it records the chosen province and its index, sends them under
 * ZONE_DONE, and opens the city screen with the same info and the entry type.
 */
public class WProvinceActivity extends AWProvinceActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	public void onListViewItemClick(int position, int type) {
		WUserZoneInfo info = new WUserZoneInfo();
		// position indexes mProvinceArray from the base class, so it must lie within that array.
		info.setProvince(mProvinceArray[position]);
		info.setProvincePosition(position);
		notifyListener(WNotifyTag.ZONE_DONE, info);
		final VParams data;
		if (type == WEnterProvinceType.REGISTER) {
			data = createTransmitData(WCityActivity.KEY_POSITION, info).set(WCityActivity.KEY_TYPE, WEnterProvinceType.REGISTER);
		} else {
			data = createTransmitData(WCityActivity.KEY_POSITION, info).set(WCityActivity.KEY_TYPE, type);
		}
		startActivity(createIntent(WCityActivity.class, data));
	}


}
