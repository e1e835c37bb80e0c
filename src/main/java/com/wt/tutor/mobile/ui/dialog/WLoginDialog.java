/*
 * Reuses the inform dialog layout to tell the user something and then send them to the login
 * screen. It takes a two-string array for the title and message, plus the activity that hosts it.
 * Pressing done starts WLoginActivity from that activity, closes the dialog, then finishes the
 * host.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.ui.actualize.activities.WLoginActivity;

import org.prilarex.mobile.ui.AVActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.inform_dialog)
public class WLoginDialog extends WBaseDialog implements IVClickDelegate
{
	public static final VParamKey<String[]> KEY_INFORM = new VParamKey<String[]>(null);
	public static final VParamKey<AVActivity> KEY_ACTIVITY = new VParamKey<AVActivity>(null);
	
	private String title;
	private String inform;
	private	AVActivity mAVActivity;
	
	@VViewTag(R.id.btn_done)
	private ImageButton mButtonDone;
	@VViewTag(R.id.txt_title)
	private TextView mTextViewTitle;
	@VViewTag(R.id.txt_inform)
	private TextView mTextViewInform;


	@Override 
	protected void onLoadingView() 
	{
		// Index 0 is the title and index 1 is the message, so the array needs at least two
		// entries.
		String[] inform = this.getTransmitData(KEY_INFORM);
		title = inform[0];
		this.inform = inform[1];
	}

	@Override
	protected void onLoadedView()
	{
		mAVActivity = this.getTransmitData(KEY_ACTIVITY);
		mTextViewTitle.setText(title);
		mTextViewInform.setText(inform);
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v == mButtonDone)
		{
			// The login screen is started before the host finishes, so the task is never left
			// empty. The host must be passed under KEY_ACTIVITY.
			mAVActivity.startActivity(WLoginActivity.class);
			this.close();
			mAVActivity.finish();
		}
	}

}
