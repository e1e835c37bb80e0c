/*
 * Shows update info and wires its two buttons according to transmit data: KEY_FLAG selects the
 * mode, KEY_LOGIN chooses whether the first button starts a login, and KEY_LISTENER receives
 * second-button taps. onLoadingView stores the data and onLoadedView applies it, so the fields are
 * read before the views are filled.
 */
package com.pd.answer.ui.actualize.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WUpdate;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public class PDUpdateTipDialog extends AVDialog {

	/**
	 * 更新Dialog
	 * 
	 * */
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		setContentView(R.layout.update_tip_dialog);

		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mTxtInfo = (TextView) findViewById(R.id.txt_content);
		mTxtTip = (TextView) findViewById(R.id.txt_tip);
		mBtnOne = (Button) findViewById(R.id.btn_one);
		mBtnTwo = (Button) findViewById(R.id.btn_two);

		mInfo = getTransmitData(KEY_INFO);
		mStatus = getTransmitData(KEY_FLAG);
		mListener = getTransmitData(KEY_LISTENER);
		mIsFlag = getTransmitData(KEY_LOGIN);
	}

	@Override
	protected void onLoadedView() {
		super.onLoadedView();

		mTxtTitle.setText(R.string.txt_personal_update);
		mTxtInfo.setText(mInfo);
		mTxtTip.setText(R.string.txt_update_tip);

		// KEY_FLAG defaults to -1, so the extra tip only appears when the caller passes exactly 1.
		if (mStatus != 1) {
			mTxtTip.setVisibility(View.GONE);
		}

		onClick();

	}

	private void onClick() {
		// With flag 1 the first button closes the dialog and calls finishAll(); otherwise it
		// closes, after beginning a WUpdate login when KEY_LOGIN is true.
		if (mStatus != 1) {
			if (mIsFlag) {
				mBtnOne.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						WUpdate update;
						update = new WUpdate(PDUpdateTipDialog.this, true,
								WGlobal.getAppType(getContext()), false);
						update.beginLogin();
						close();
					}
				});
			} else {
				mBtnOne.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						close();
					}
				});
			}
		} else {
			mBtnOne.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					close();
					finishAll();
				}
			});
		}
		// The second button never closes the dialog itself; it only notifies the listener, and
		// with no listener the tap does nothing.
		mBtnTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (mListener != null) {
					mListener.onClose();
				}
			}
		});
	}

	public interface IOnCloseListener {
		public void onClose();
	}

	public static final VParamKey<String> KEY_INFO = new VParamKey<String>(null);
	public static final VParamKey<Integer> KEY_FLAG = new VParamKey<Integer>(-1);
	public static final VParamKey<IOnCloseListener> KEY_LISTENER = new VParamKey<IOnCloseListener>(
			null);
	public static final VParamKey<Boolean> KEY_LOGIN = new VParamKey<Boolean>(
			false);

	private String mInfo;
	private int mStatus;
	private boolean mIsFlag;

	protected TextView mTxtInfo;
	private TextView mTxtTitle;
	private TextView mTxtTip;
	private Button mBtnOne;
	private Button mBtnTwo;
	private IOnCloseListener mListener;
}
