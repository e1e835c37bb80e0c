/*
 * Shows a non-cancelable wait dialog whose message comes from KEY_TEXT, empty by default.
 */
package com.pd.answer.ui.actualize.dialogs;

import android.widget.TextView;

import com.pd.answer.R;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;

public class PDWaitDialog extends AVDialog {

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.wait_dialog);
	}
	
	@Override
	protected void onLoadedView() {
		mTxtView = (TextView) findViewById(R.id.txt_wait);
		mTxt = getTransmitData(KEY_TEXT);
		mTxtView.setText(mTxt);
	}

	public void setText( String txt){
		mTxt = txt;
	}

	@Override
	public boolean isCancelable() {
		return false;
	}

	public static final VParamKey<String> KEY_TEXT = new VParamKey<String>("");

	private TextView mTxtView;
	private String mTxt;
}
