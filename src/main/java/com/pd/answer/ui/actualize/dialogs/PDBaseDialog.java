/*
 * Shows a generic title-and-message dialog with one or two buttons, configured entirely through
 * transmit data read with the VParamKey constants. onLoadingView inflates the layout, reads every
 * key into fields and picks the button labels; onLoadedView relies on those fields to fill the
 * views and wire the listeners. Boolean flags decide what the first button does, and the optional
 * IOnCloseListener is reached through ifClose from either button.
 */
package com.pd.answer.ui.actualize.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.core.PDUpdate;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public class PDBaseDialog extends AVDialog {

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.base_dialog);
		
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mTxtMessage = (TextView) findViewById(R.id.txt_content);
		mView = (View) findViewById(R.id.view_dialog);
		mBtnOne = (Button) findViewById(R.id.btn_one);
		mBtnTwo = (Button) findViewById(R.id.btn_two);
		mLayDialog = (RelativeLayout) findViewById(R.id.lay_dialog);
		// KEY_INFO must carry the title at index 0 and the message at index 1; its default is
		// null, so callers have to set it.
		String[] mInfoArray = getTransmitData(KEY_INFO);
		mTitle = mInfoArray[0];
		mMessage= mInfoArray[1];
		String[] mBtnArray = getTransmitData(KEY_BUTTONS);
		mListener = getTransmitData(KEY_LISTENER);
		mOneListener = getTransmitData(KEY_ONE_LISTENER);
		mAppExit = getTransmitData(KEY_APP_EXIT);
		mExit = getTransmitData(KEY_EXIT);
		mLogin = getTransmitData(KEY_LOGIN);
		String mBtn = getTransmitData(KEY_BUTTON);
		back = getTransmitData(KEY_BACK);
		mClose = getTransmitData(KEY_CLOSE);

		// Label choice: an array in KEY_BUTTONS wins over the single KEY_BUTTON label, which wins
		// over the txt_success string. E.g. {"OK","Cancel"} gives two labels, while {"OK"} leaves
		// mTwoBtnText null so the second button is not made visible.
		if(mBtnArray == null){
			if(mBtn != null){
				mOneBtnText = mBtn;
			}else{
				mOneBtnText = getString(R.string.txt_success);
			}
		}else{
			if(mBtnArray.length >= 2)
				mTwoBtnText = mBtnArray[1];
			mOneBtnText = mBtnArray[0];
		}
	}
	
	@Override
	protected void onLoadedView() {
		mTxtTitle.setText(mTitle);
		mTxtMessage.setText(mMessage);
		
		mBtnOne.setText(mOneBtnText);

		// Outside taps don't cancel; only the layout handler below re-enables cancelation before
		// closing.
		setCancelable(false);
		// The second button, its divider view and the first button's notice color are applied only
		// for a non-empty second label.
		if(mTwoBtnText != null && !mTwoBtnText.equals("")){
			mBtnTwo.setText(mTwoBtnText);
			mBtnTwo.setVisibility(View.VISIBLE);
			mView.setVisibility(View.VISIBLE);
			mBtnOne.setTextColor(getResources().getColor(R.color.notice));
		}
		onClickListener();
	}

	private void onClickListener() {
		mBtnOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The flags are checked independently in this order, so several can act on one
				// tap, and close() at the end runs whichever flags are set.
				if(mOneListener){
					ifClose();
				}
				if(mAppExit){
					close();
					finishAll();
				}
				if(mExit){
					close();
				}
				if (mLogin) {
					PDUpdate update;
					update = new PDUpdate(PDBaseDialog.this, true, PDGlobal.getAppType(getContext()), false);
					update.beginLogin();
				}
				close();
			}
		});

		mBtnTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				ifClose();
			}
		});

		// Tapping the outer layout dismisses the dialog, except when it was opened for app exit or
		// with KEY_BACK set.
		if (!mAppExit && !back) {
			mLayDialog.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					setCancelable(true);
					close();
				}
			});
		}
	}

	/**
	 * Notifies the caller first, then closes only if KEY_CLOSE is true, its default; with
	 * KEY_CLOSE false the second button leaves the dialog open.
	 */
	private void ifClose() {
		if (mListener != null) {
			mListener.onClose();
		}
		
		if (mClose)
			close();
	}
	
	public interface IOnCloseListener {
		public void onClose();
	}

	public static final VParamKey<String[]> KEY_INFO = new VParamKey<String[]>(null);
	public static final VParamKey<String[]> KEY_BUTTONS = new VParamKey<String[]>(null);
	public static final VParamKey<Boolean> KEY_ONE_LISTENER = new VParamKey<Boolean>(false);
	public static final VParamKey<Boolean> KEY_APP_EXIT = new VParamKey<Boolean>(false);
	public static final VParamKey<Boolean> KEY_EXIT = new VParamKey<Boolean>(false);
	public static final VParamKey<Boolean> KEY_LOGIN = new VParamKey<Boolean>(false);
	public static final VParamKey<IOnCloseListener>  KEY_LISTENER = new VParamKey<IOnCloseListener>(null);
	public static final VParamKey<Boolean> KEY_BACK = new VParamKey<Boolean>(false);
	public static final VParamKey<Boolean> KEY_CLOSE = new VParamKey<Boolean>(true);
	public static final VParamKey<String> KEY_BUTTON = new VParamKey<String>(null);

	private String mTitle;
	private String mMessage;
	private String mOneBtnText;
	private String mTwoBtnText;
	private boolean mOneListener;
	private boolean mAppExit;
	private boolean mExit;
	private boolean mLogin;
	private boolean back;
	private boolean mClose;

	private TextView mTxtTitle;
	private TextView mTxtMessage;
	private Button mBtnOne;
	private Button mBtnTwo;
	private View mView;
	private RelativeLayout mLayDialog;
	private IOnCloseListener mListener;
}
