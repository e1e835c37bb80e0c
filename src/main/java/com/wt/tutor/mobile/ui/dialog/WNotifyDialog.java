/*
 * Shows a title, a message and one or two buttons, then reports which kind of button closed it.
 * onLoadingView reads the title, message and labels, and onLoadedView applies them, showing the
 * second button only when it has a label. Every click goes through the private close(View), which
 * notifies the optional listener and then closes.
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
 * 功能描述：带一个或两个按钮的通知Dialog
 */
@VLayoutTag(R.layout.notify_dialog)
public class WNotifyDialog extends WBaseDialog implements IVClickDelegate
{
	/**
	 * The array holds the title at index 0 and the message at index 1.
	 */
	public static final VParamKey<String[]> KEY_INFO = new VParamKey<String[]>(null);
	public static final VParamKey<String[]> KEY_BUTTONS = new VParamKey<String[]>(null);
	
	private IOnCloseListener mListener;
	
	private String mTitle;
	private String mMessage;
	private String mOneBtnText;
	private String mTwoBtnText;
	
	@VViewTag(R.id.dialog_title_text)
	private TextView mTitleView;
	
	@VViewTag(R.id.dialog_msg)
	private TextView mMessageView;
	
	@VViewTag(R.id.dialog_one_btn)
	private Button mOneBtn;
	
	@VViewTag(R.id.dialog_two_btn)
	private Button mTwoBtn;
	
	/** event */	
	public void setOnCloseListener(IOnCloseListener listener) 
	{
		mListener = listener;
	}
	
	/** override method */	
	@Override
	protected void onLoadingView() 
	{
		String[] inform = this.getTransmitData(KEY_INFO);
		mTitle = inform[0];
		mMessage = inform[1];
		
		String[] btnText = this.getTransmitData(KEY_BUTTONS);
		// With no labels given, the only button is labelled with R.string.success and no second
		// label is set.
		if (btnText == null) 
		{
			mOneBtnText = this.getString(R.string.success);
		} 
		else 
		{
			// A single label gives one button. Two or more also set the second label, and any
			// entries after index 1 are ignored.
			if (btnText.length >= 2) 
			{
				mTwoBtnText = btnText[1];
			}
			mOneBtnText = btnText[0];
		}
	}
	
	@Override
	protected void onLoadedView()
	{
		mTitleView.setText(mTitle);
		mMessageView.setText(mMessage);
		mOneBtn.setText(mOneBtnText);
		
		// A null or empty second label leaves the second button as the layout defines it.
		if (mTwoBtnText != null && !mTwoBtnText.equals(""))
		{
			mTwoBtn.setText(mTwoBtnText);
			mTwoBtn.setVisibility(View.VISIBLE);
		}
	}
	
	/** private method */	
	private void close(final View v)
	{
		if (mListener != null) 
		{
			// The result is true only when the first button was clicked. Any other view, including
			// the second button, reports false.
			mListener.onClose(v == mOneBtn);
		}
		
		close();
	}

	@Override
	public void onClick(View v) 
	{
		close(v);
	}
	
	/** nested class */	
	public interface IOnCloseListener
	{
		public void onClose(boolean isOneButton);
	}

}
