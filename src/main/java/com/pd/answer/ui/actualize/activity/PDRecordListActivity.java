/*
 * Hands the record list passed in by the launching screen to the base list screen. onLoadingView
 * reads it once from transmit data, and getRecordList returns that cached value.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.model.PDRecordList;
import com.pd.answer.ui.display.activity.APDRecordListActivity;
import com.umeng.message.PushAgent;

import org.prilarex.utils.base.VParamKey;

public class PDRecordListActivity extends APDRecordListActivity {
	
	public static final VParamKey<PDRecordList> KEY_RECORD_LIST = new VParamKey<PDRecordList>(null);
	
	private PDRecordList mPDRecordList;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		// Read here, so getRecordList returns null until onLoadingView has run.
		mPDRecordList = getTransmitData(KEY_RECORD_LIST);
		PushAgent.getInstance(getContext()).onAppStart();		
	}

	@Override
	protected PDRecordList getRecordList() {
		return mPDRecordList;
	}
}
