/*
 * VIP introduction screen that reports app start to Umeng push while its view loads, then, once
 * the view is loaded, reads the activity class passed under FINISH_TO_ACTIVITY into mClass;
 * clicking pay opens the purchase screen.
 */
package com.wt.tutor.ui.actualize.activities;

import android.app.Activity;
import android.view.View;

import com.umeng.message.PushAgent;
import com.wt.tutor.ui.display.activities.AWIntroVipActivity;

import org.prilarex.utils.base.VParamKey;

public class WIntroVipActivity extends AWIntroVipActivity {
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(null);

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		/***友盟推送统计开启使用的代码***/
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}
	
	private Class<? extends Activity> mClass;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		mClass = getTransmitData(FINISH_TO_ACTIVITY);
	}
	
    @Override
    public void onBtnPayClick(View v) {
    	startActivity(WNewPayPurchaseActivity.class);
    }
    
}
