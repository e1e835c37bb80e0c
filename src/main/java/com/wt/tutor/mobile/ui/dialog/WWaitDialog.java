/*
 * Shows a wait message that the user cannot dismiss, with its text taken from KEY_TEXT when the
 * view loads.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.widget.TextView;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(value = R.layout.wait)
public class WWaitDialog extends WBaseDialog {
	public final static VParamKey<String> KEY_TEXT = new VParamKey<String>("");
	@VViewTag(value = R.id.txt_wait)
	private TextView mTextView;
	private String mText;
	
	/**
	 * Only stores the string. onLoadedView overwrites mText from the transmitted data and is the
	 * only place the text view is set.
	 */
	public void setText(String text) {
		mText = text;
	}
	
	@Override
	public boolean isCancelable() {
		return false;
	}

	@Override
	protected void onLoadedView() {
		mText = getTransmitData(KEY_TEXT);
		mTextView.setText(mText);
	}

}
