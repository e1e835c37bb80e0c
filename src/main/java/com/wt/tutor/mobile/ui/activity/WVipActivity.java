/*
 * Shows the VIP introduction screen with a titled header and a pay button. Pressing the button
 * opens WPayIntroduceActivity and passes along the activity class this screen received, so that
 * class travels unchanged through both screens.
 */
package com.wt.tutor.mobile.ui.activity;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.WBaseActivity;
import com.wt.tutor.mobile.core.WTitleLayoutController;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

/**
 * VIP介绍页面
 */
@VLayoutTag(R.layout.sign_up)
public class WVipActivity extends WBaseActivity implements IVClickDelegate {

	/**
	 * Defaults to null, so when the caller supplies no class, null is what gets forwarded on the
	 * pay click.
	 */
	public static final VParamKey<Class<? extends Activity>> FINISH_TO_ACTIVITY = new VParamKey<Class<? extends Activity>>(null);
	
	@VViewTag(R.id.btn_pay)
	private Button mButtonApply;
	
	private Class<? extends Activity> mClass;

	@Override
	protected void onLoadedView() {
		super.onLoadedView();
		WTitleLayoutController.initTitle(this,"VIP介绍",true);
		mClass = getTransmitData(FINISH_TO_ACTIVITY);
	}

	@Override
	public void onClick(View v) {
		if(v == mButtonApply){
			startActivity(createIntent(WPayIntroduceActivity.class, createTransmitData(WPayIntroduceActivity.FINISH_TO_ACTIVITY, mClass)));
		}
	}
	
}
