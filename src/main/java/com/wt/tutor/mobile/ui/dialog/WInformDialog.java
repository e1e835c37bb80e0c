/*
 * Shows a title and message with one done button, and optionally navigates when it is dismissed.
 * onLoadingView pulls the two strings from the transmitted array, and onLoadedView reads the flags
 * and the host activity and fills the text views. When done is clicked, the dialog closes first,
 * then it may finish back to WXEntryActivity, then it may finish the supplied activity.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.wt.tutor.wxapi.WXEntryActivity;
import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;

import org.prilarex.mobile.ui.IVActivity;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.inform_dialog)
public class WInformDialog extends WBaseDialog implements IVClickDelegate
{
	public static final VParamKey<String[]> KEY_INFORM = new VParamKey<String[]>(null);
	public static final VParamKey<Boolean> KEY_IS_EXIT_ROOM = new VParamKey<Boolean>(false);
	public static final VParamKey<Integer> KEY_FINISH_TYPE = new VParamKey<Integer>(0);
	public static final VParamKey<IVActivity> KEY_IV_ACTIVITY = new VParamKey<IVActivity>(null);
	private String title;
	private String inform;
	private  boolean mIsExitRoom;
	private int mFinishType = 0;
	private IVActivity mIVActivity;
	
	@VViewTag(R.id.btn_done)
	private ImageButton mButtonDone;
	
	@VViewTag(R.id.txt_title)
	private TextView mTextViewTitle;
	
	@VViewTag(R.id.txt_inform)
	private TextView mTextViewInform;
	
	@Override 
	protected void onLoadingView() 
	{
		// The array must hold at least two entries, the title at index 0 and the message at index
		// 1. The fields are filled here so that onLoadedView can display them.
		String[] inform = this.getTransmitData(KEY_INFORM);
		title = inform[0];
		this.inform = inform[1];
	}

	@Override
	protected void onLoadedView()
	{
		mIsExitRoom = this.getTransmitData(KEY_IS_EXIT_ROOM);
		
		mFinishType = this.getTransmitData(KEY_FINISH_TYPE);
		
		mIVActivity = this.getTransmitData(KEY_IV_ACTIVITY);

		mTextViewTitle.setText(title);
		
		mTextViewInform.setText(inform);
	}
	
	@Override
	public void onClick(View v) 
	{
		if(v == mButtonDone)
		{
			this.close();
			
			// For app types 0, 1 and 2, the top activity finishes back to WXEntryActivity. Any
			// other app type skips the navigation.
			if (mIsExitRoom)
			{
				if (WGlobal.getAppType(getContext()) == 0)
				{
					getTopActivity().finishTo(WXEntryActivity.class);
				}
				else if(WGlobal.getAppType(getContext()) == 1)
					getTopActivity().finishTo(com.wt.tutor.wxapi.WXEntryActivity.class);
				else if(WGlobal.getAppType(getContext()) == 2)
					getTopActivity().finishTo(com.wt.tutor.wxapi.WXEntryActivity.class);
			}
			
			// Any non-zero finish type finishes the activity passed under KEY_IV_ACTIVITY, so
			// callers that set a finish type must supply that activity too.
			if (mFinishType != 0)
			{
				mIVActivity.finish();
			}
		}
	}

}
