/*
 * Handles a province click: it stores the chosen province name and its index in a PDUserZoneInfo,
 * broadcasts it under ZONE_DONE, then opens the city screen with that same info and a type value.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.core.PDUserZoneInfo;
import com.pd.answer.ui.display.activity.APDProvinceActivity;
import com.pd.answer.core.PDNotifyTag;

import org.prilarex.utils.base.VParams;

public class PDProvinceActivity extends APDProvinceActivity {
	@Override
	protected void onListViewItemClick(int position, int type) {
		PDUserZoneInfo temp = new PDUserZoneInfo();
		temp.setProvince(mAryProvince[position]);
		temp.setProvincePosition(position);
		// Listeners get the province-only zone info before the city screen starts.
		notifyListener(PDNotifyTag.ZONE_DONE, temp);

		VParams param = null;
		// Types 0 and 1 are passed on as they are, and any other value becomes 2, e.g. a type of 5
		// opens the city screen with type 2.
		if (type == 0) {
			param = createTransmitData(PDCityActivity.KEY_POSITION, temp).set(
					PDCityActivity.KEY_TYPE, 0);
		} else if (type == 1) {
			param = createTransmitData(PDCityActivity.KEY_POSITION, temp).set(
					PDCityActivity.KEY_TYPE, 1);
		} else {
			param = createTransmitData(PDCityActivity.KEY_POSITION, temp).set(
					PDCityActivity.KEY_TYPE, 2);
		}

		startActivity(createIntent(PDCityActivity.class, param));
	}
}
