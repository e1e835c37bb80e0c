/*
 * Confirm-order screen for a recharge package. onLoadingView reads the package and a return
 * Activity class from the transmitted data, and the base class reads the package's charge time,
 * rounded price and name through the three getters. Those getters therefore rely on onLoadingView
 * having stored a non-null package. Submitting creates a pay order on the server, then opens
 * WConfirmPayActivity with the package, the return class and the new order id.
 */
package com.wt.tutor.ui.actualize.activities;

import android.app.Activity;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WRechargePackage;
import com.wt.tutor.ui.display.activities.AWSubmitOrderActivity;
import com.wt.tutor.core.WNotifyTag;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParamKey;

/**
 * 确认订单 Activity
 *
 */
public class WSubmitOrderActivity extends AWSubmitOrderActivity
{
	public final static String TAG = "WSubmitOrderActivity";
	
	public final static VParamKey<WRechargePackage> RECHARGE_PACKAGE = new VParamKey<WRechargePackage>(null);
	public final static VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(null);
	
	private WRechargePackage mRechargePackage;
	private Class<? extends Activity> mClass;
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		// Stays null if the caller did not set RECHARGE_PACKAGE, and the getters below would then
		// throw.
		mRechargePackage = getTransmitData(RECHARGE_PACKAGE);
		Log.d(TAG, "mRechargePackage = " + mRechargePackage);
		
		mClass = getTransmitData(FINISH_TO_ACTIVITY);
		
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	@Override
	protected int getPackChargeTime() {
		return mRechargePackage.getChargeTime();
	}

	@Override
	protected int getPackMoney() {
		float f = mRechargePackage.getMoney();
		// Math.round on a float rounds half up to an int, so 19.5 becomes 20 and 19.4 becomes 19.
		return Math.round(f);
	}

	@Override
	protected String getPackName() {
		return mRechargePackage.getName();
	}

	@Override
	protected void onBtnSubmitClick() {
		
		
		WGlobal.getStudentReqManager().addPayOrder("h", WGlobal.getStudent().getId(), mRechargePackage.getId(), 
				new AVMobileTaskListener(this) {

			@Override
			public void taskStarted() {
			}

			@Override
			protected void taskSucceed(VReqResultContext context) {
			// The id of the order just created is the first long argument of the result.
			long mOrderID = context.getLongArg(0);
			Log.d(TAG, "mOrderID = " + mOrderID);
			// Listeners for ADD_PAY_ORDER are notified with no payload before the next screen is
			// opened.
			notifyListener(WNotifyTag.ADD_PAY_ORDER, null);
			
			
				startActivity(createIntent(WConfirmPayActivity.class,
						createTransmitData(WConfirmPayActivity.RECHARGE_PACKAGE, mRechargePackage)
						.set(WConfirmPayActivity.FINISH_TO_ACTIVITY, mClass)
						.set(WConfirmPayActivity.PAY_ORDER_ID, mOrderID)
						));
			}
			
			@Override
			protected void taskFailed(int error, String msg, VReqResultContext context) {
				// The server's message is shown as is, and the user stays on this screen.
				showToast(msg);
			}
		});
		
	}
	
}
