/*
 * Takes a record list handed over by the launching screen and serves it to the base record-list
 * screen.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.model.WRecordList;
import com.wt.tutor.ui.display.activities.AWRecordListActivity;

import org.prilarex.utils.base.VParamKey;

public class WRecordListActivity extends AWRecordListActivity {

	public static final VParamKey<WRecordList> KEY_RECORD_LIST = new VParamKey<WRecordList>(
			null);

	private WRecordList mWRecordList;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Reads the list passed under KEY_RECORD_LIST. getRecordList returns this field, so it
		// gives null if called before this step.
		mWRecordList = getTransmitData(KEY_RECORD_LIST);
		Log.d("AWRecordListActivity", mWRecordList + "");
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected WRecordList getRecordList() {
		Log.d("AWRecordListActivity", mWRecordList + "");
		return mWRecordList;
	}
}
