/*
 * Passes VParams between activities by keeping them in a static map keyed by the current time in
 * milliseconds and putting only that key into the Intent as a long extra. createIntent stores the
 * data and getData reads it back in the started activity. Entries stay in the map until clearData
 * removes them.
 */
package org.prilarex.mobile.ui.utils;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;

import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VParams;

public class VTransmitDataUtil {
	private static HashMap<Long, VParams> DATA_COLLECTION = new HashMap<>();
	private static final String TAG_TRANSMIT_DATA_ID = "TRANSMIT_DATA_ID";
	private static final String TAG_MAIN_DATA = "mainData";
	
	private static long putTransmitData(VParams data) {
		long id = System.currentTimeMillis();
		putTransmitData(id, data);
		return id;
	}

	private static void putTransmitData(long id, VParams data) {
		DATA_COLLECTION.put(id, data);
	}

	private static VParams getTransmitData(long id) {
		return DATA_COLLECTION.get(id);
	}

	private static long getDataId(Activity activity) {
		// Gives 0 when the activity was started without an id, which getData treats as having no
		// data.
		return activity.getIntent().getLongExtra(TAG_TRANSMIT_DATA_ID, 0);
	}

	public static VParams createData() {
		return new VParams();
	}

	public static <T> VParams createData(VParamKey<T> key, T data) {
		return new VParams().set(key, data);
	}

	public static void clearData(Activity activity) {
		DATA_COLLECTION.remove(getDataId(activity));
	}

	public static Intent createIntent(Activity activity, Class<? extends Activity> targetClazz, VParams data) {
		Intent intent = new Intent(activity, targetClazz);
		long dataExchangerId = putTransmitData(data);
		intent.putExtra(TAG_TRANSMIT_DATA_ID, dataExchangerId);
		return intent;
	}
	
	public static <T> T getData(Activity activity, VParamKey<T> paramKey){
		long dataExchangerId = getDataId(activity);
		if (dataExchangerId != 0) {
			VParams exchanger = getTransmitData(dataExchangerId);
			if (exchanger != null)
				 return exchanger.get(paramKey);
			else {
				// The entry was already cleared or never stored, so the key's default is used.
				return paramKey.getDefaultParam();
			}
		} else {
			return paramKey.getDefaultParam();
		}
	}
}
