/*
 * Shows an order summary for the recharge package handed in through transmit data and submits it
 * as a pay order. onLoadingView reads the package and the finish-to class, and the three getters
 * read from that package. The submit button sends the package id with the current student's id. On
 * success the code broadcasts ADD_PAY_ORDER and opens PDConfirmPayActivity with the package, the
 * finish-to class and the returned order id.
 */
package com.pd.answer.ui.actualize.activity;

import android.app.Activity;
import android.util.Log;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDRechargePackage;
import com.pd.answer.ui.display.activity.APDSubmitOrderActivity;
import com.pd.answer.core.PDNotifyTag;
import com.umeng.message.PushAgent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;

public class PDSubmitOrderActivity extends APDSubmitOrderActivity {
	public static final String TAG = "WSubmitOrderActivity";

	/**
	 * 传进来的数据
	 */
	public static final VParamKey<PDRechargePackage> RECHARGE_PACKAGE = new VParamKey<PDRechargePackage>(null);
	// 从哪个Activity finish到前面的页面
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(null);
	
	private Class<? extends Activity> mClass;
	private PDRechargePackage mRechargePackage;

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		// The getters below dereference this field, so they need onLoadingView to have run first
		// and the caller to have supplied RECHARGE_PACKAGE.
		mRechargePackage = getTransmitData(RECHARGE_PACKAGE);
		Log.d(TAG, "mRechargePackage = " + mRechargePackage);
		// Not used on this page; it is only forwarded to the confirm page as its
		// FINISH_TO_ACTIVITY.
		mClass = getTransmitData(FINISH_TO_ACTIVITY);
		
		/**
		 * 调用PushAgent.onAppStart()统计应用打开数
		 */
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected int getPackChargeTime() {
		return mRechargePackage.getChargeTime();
	}

	@Override
	protected int getPackMoney() {
		float money = mRechargePackage.getMoney();
		// Math.round on a float rounds half up to an int, e.g. 29.5 gives 30 and 29.4 gives 29.
		return Math.round(money);
	}

	@Override
	protected String getPackName() {
		return mRechargePackage.getName();
	}

	@Override
	protected void onBtnSubmitClick() {
		PDGlobal.getStudentReqManager().addPayOrder("h",PDGlobal.getSelfStudent().getId(),
				mRechargePackage.getId(), new AVMobileTaskListener(this) {
					
					@Override
					protected void taskSucceed(VReqResultContext context) {
						// The new order's id is result argument 0 and is passed on as
						// PAY_ORDER_ID.
						long mOrderID = context.getLongArg(0); 
						Log.d(TAG, "mOrderID = " + mOrderID);
						notifyListener(PDNotifyTag.ADD_PAY_ORDER, null);
						
						startActivity(createIntent(PDConfirmPayActivity.class, createTransmitData(PDConfirmPayActivity.RECHARGE_PACKAGE, mRechargePackage)
								.set(PDConfirmPayActivity.FINISH_TO_ACTIVITY, mClass)
								.set(PDConfirmPayActivity.PAY_ORDER_ID, mOrderID)));
					}
					
					@Override
					protected void taskFailed(int errorCode, String errorMessage, VReqResultContext context) {
						// On failure the page only shows the server message and stays open, so the
						// user can submit again.
						showToast(errorMessage);
					}
					
					@Override
					public void taskStarted() {
						
					}
				});
	}
	
	
}
