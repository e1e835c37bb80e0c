/*
 * Loads the current student's recharge package list and push package list in one request and
 * serves them to the base purchase screen through the overridden getters. On success the callback
 * fills both fields and then calls showPushPackage and getListSuccess, so the base class sees the
 * lists only after that point.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WRechargePackageOnlineList;
import com.wt.tutor.model.WRechargePushOnlineList;
import com.wt.tutor.ui.display.activities.AWPurchaseActivity;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WPurchaseActivity extends AWPurchaseActivity {

	/**
	 * Null until the first successful request, and a failed request leaves it as it was;
	 * getListCount reports 0 while it is null.
	 */
	private WRechargePackageOnlineList mPackageOnlineList;
	private WRechargePushOnlineList mPushOnlineList;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected WRechargePackageOnlineList getRechargePackageList() {
		return mPackageOnlineList;
	}

	@Override
	protected WRechargePushOnlineList getRechargePushPackageList() {
		return mPushOnlineList;
	}

	@Override
	protected void getRechargePackageAndPushOnlineList() {
		WGlobal.getStudentReqManager().getRechargePackageAndPushOnlineList("h",
				WGlobal.getStudent().getId(), new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext result) {
						// The response carries the push list at argument 0 and the package list at
						// argument 1. Both are assigned before showPushPackage and getListSuccess
						// run, so those calls see the new data.
						mPushOnlineList = result.getModelArg(0,
								new WRechargePushOnlineList());
						mPackageOnlineList = result.getModelArg(1,
								new WRechargePackageOnlineList());
						showPushPackage();
						Log.d("AWPurchaseActivity", "getRechargePackageAndPushOnlineList(), mPushOnlineList = "
								+ mPushOnlineList.get(0));
						getListSuccess();
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext result) {

					}

					@Override
					public void taskStarted() {

					}
				});

	}

	@Override
	protected int getListCount() {
		return mPackageOnlineList == null ? 0 : mPackageOnlineList.getCount();
	}

}
