/*
 * Order detail screen that reads the order and its status handed over by the caller while its view
 * loads. The base class's getters then answer from those two values, and the status comes back
 * exactly as it was passed in.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.pd.answer.model.PDPayOrder;
import com.pd.answer.ui.display.activity.APDOrderDetailActivity;
import com.umeng.message.PushAgent;

import org.prilarex.utils.base.VParamKey;

public class PDOrderDetailActivity extends APDOrderDetailActivity{
	public static final VParamKey<PDPayOrder> PAY_ORDER = new VParamKey<PDPayOrder>(null);
	public static final VParamKey<String> PAY_ORDER_STATUS = new VParamKey<String>(null);
	private PDPayOrder mPayOrder;
	private String mStatus = "";

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		mPayOrder =getTransmitData(PAY_ORDER);
		mStatus = getTransmitData(PAY_ORDER_STATUS);
		Log.d("11111111111", "mPayOrder = " + mPayOrder);
		Log.d("11111111111", "mStatus = " + mStatus);
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onBtnDeleteClick() {
	}

	@Override
	protected long getOrderId() {
		// The order must already have been stored by onLoadingView; if it is still null, this
		// throws a NullPointerException.
		return mPayOrder.getId();
	}

	@Override
	protected String getOrderTime() {
		return mPayOrder.getAddtime();
	}

	/** 
	 * 返回传入的订单状态
	 */
	@Override
	protected String getOrderState() {
		return mStatus;
	}
}
