/*
 * Concrete order-detail activity: when the view loads, it reads a pay order and a status string
 * passed in under two parameter keys, then answers the base class's id, time and state queries
 * from those stored values.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.model.WPayOrder;
import com.wt.tutor.ui.display.activities.AWOrderDetailActivity;

import org.prilarex.utils.base.VParamKey;

public class WOrderDetailActivity extends AWOrderDetailActivity {
	public static final VParamKey<WPayOrder> PAY_ORDER = new VParamKey<WPayOrder>(null);
	public static final VParamKey<String> PAY_ORDER_STATUS = new VParamKey<String>(null);

	private WPayOrder mPayOrder;
	private String mStatus = "";

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		mPayOrder = getTransmitData(PAY_ORDER);
		mStatus = getTransmitData(PAY_ORDER_STATUS);
		Log.d("11111111111", "mPayOrder = " + mPayOrder);
		Log.d("11111111111", "mStatus = " + mStatus);
		
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	/**
	 * Left empty, so a delete click does nothing in this subclass.
	 */
	@Override
	protected void onBtnDeleteClick() {

	}
	
	@Override
	protected long getOrderId() {
		// Relies on onLoadingView having stored the order; if called earlier, mPayOrder is null
		// and this throws.
		return mPayOrder.getId();
	}

	@Override
	protected String getOrderTime() {
		return mPayOrder.getAddtime();
	}

	@Override
	protected String getOrderState() {
		return mStatus;
	}
}
