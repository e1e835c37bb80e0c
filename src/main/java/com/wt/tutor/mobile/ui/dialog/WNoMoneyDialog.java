/*
 * Offers three actions when the user lacks funds. The details button and the close area only
 * dismiss the dialog. The call button uses the host activity passed in to start WIntroVipActivity,
 * telling it to finish back to WTestTeacherRoomActivity, and then dismisses.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.wt.tutor.R;
import com.wt.tutor.ui.actualize.activities.WTestTeacherRoomActivity;
import com.wt.tutor.ui.actualize.activities.WIntroVipActivity;

import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.no_money)
public class WNoMoneyDialog extends WBaseDialog implements IVClickDelegate
{	
	
	public static final VParamKey<IVActivity> KEY_IV_ACTIVITY = new VParamKey<IVActivity>(null);
	public static final VParamKey<Integer> KEY_SOURCE = new VParamKey<Integer>(-1);
	private IVActivity mActivity;
	private int mIntSource;
	
	@VViewTag(R.id.btn_details)
	private Button mButtonDetails;
	
	@VViewTag(R.id.btn_call)
	private Button mButtonCall;
	
		@VViewTag(value=R.id.btn_close,clickable=true)
	private RelativeLayout mLayoutClose;
	
	
	@Override
	protected void onLoadedView()
	{
		super.onLoadedView();
		
		// The host activity must be supplied, because the call button starts the next screen
		// through it.
		mActivity = this.getTransmitData(KEY_IV_ACTIVITY);
		mIntSource = this.getTransmitData(KEY_SOURCE);
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v == mButtonDetails)
		{
			close();
		}
		else if(v == mButtonCall)
		{
			// FINISH_TO_ACTIVITY is transmitted with WTestTeacherRoomActivity as its value, and
			// the intent is built here but started by the host activity.
			mActivity.startActivity(
					createIntent(WIntroVipActivity.class,
							createTransmitData(WIntroVipActivity.FINISH_TO_ACTIVITY, WTestTeacherRoomActivity.class)));
			close();
		}
		else if (v == mLayoutClose)
		{
			close();
		}
	}
}
