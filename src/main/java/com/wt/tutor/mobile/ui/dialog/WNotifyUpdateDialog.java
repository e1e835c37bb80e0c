/*
 * Shows an update notice that cannot be cancelled and has one update button. When the view loads,
 * it reads a listener and a message and displays the message. Clicking the button calls the
 * listener's onUpdate and then closes.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

/**
 * 功能描述：通知升级Dialog
 */

@VLayoutTag(R.layout.notify_update_dialog)
public class WNotifyUpdateDialog extends WBaseDialog implements IVClickDelegate
{
	public static final VParamKey<WUpdateListener> KEY_UPDATE_LISTENER = new VParamKey<WUpdateListener>(null);
	public static final VParamKey<String> KEY_INFORM = new VParamKey<String>(null);
	private WUpdateListener mWUpdateListener;
	private String mInForm;
	
	@VViewTag(R.id.txt_inform)
	private TextView mTxtInForm;
	@VViewTag(R.id.btn_update)
	private Button mButtonDone;

	@Override
	protected void onLoadedView() 
	{
		super.onLoadedView();
		
		// The listener must be supplied, because the button calls it without a null check.
		mWUpdateListener = this.getTransmitData(KEY_UPDATE_LISTENER);
		mInForm = this.getTransmitData(KEY_INFORM);
		mTxtInForm.setText(mInForm);
		// Making the dialog non-cancellable leaves the update button as the only exit in this
		// code.
		setCancelable(false);
	}

	@Override
	public void onClick(View v)
	{
		if (v == mButtonDone)
		{
			// The listener runs before the dialog closes.
			mWUpdateListener.onUpdate();
			close();
		}
	}

	public static interface WUpdateListener
	{
		void onUpdate();
	}
	
}
