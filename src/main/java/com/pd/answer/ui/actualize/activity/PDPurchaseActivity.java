/*
 * Purchase screen that takes the push list and the package list handed over by the caller while
 * its view loads. It then serves both lists to the base class through getters, and only the
 * package list sets the item count.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.model.PDRechargePackageOnlineList;
import com.pd.answer.model.PDRechargePushOnlineList;
import com.pd.answer.ui.display.activity.APDPurchaseActivity;
import com.umeng.message.PushAgent;

import org.prilarex.utils.base.VParamKey;

public class PDPurchaseActivity extends APDPurchaseActivity {

	public static final VParamKey<PDRechargePushOnlineList> PUSH_LIST = new VParamKey<PDRechargePushOnlineList>(
			null);
	public static final VParamKey<PDRechargePackageOnlineList> PACKAGE_LIST = new VParamKey<PDRechargePackageOnlineList>(
			null);
	private PDRechargePushOnlineList mPushOnlineList;
	private PDRechargePackageOnlineList mPackageOnlineList;
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
		// Both lists are stored only after super.onLoadingView returns, so any getter called
		// during that call returns null.
		mPushOnlineList = getTransmitData(PUSH_LIST);
		mPackageOnlineList = getTransmitData(PACKAGE_LIST);
	}

	@Override
	protected PDRechargePackageOnlineList getRechargePackageList() {
		return mPackageOnlineList;
	}

	@Override
	protected PDRechargePushOnlineList getRechargePushPackageList() {
		return mPushOnlineList;
	}
	@Override
	protected int getListCount() {
		// A missing package list gives zero items instead of a NullPointerException; the push list
		// never changes the count.
		return mPackageOnlineList == null ? 0 : mPackageOnlineList.getCount();
	}
}
