/*
 * Shows a one-button result dialog. onLoadedView puts the message passed under KEY_INFORM into the
 * text view and keeps the listener passed under KEY_CONFIRM_LISTENER, and the done button calls
 * that listener and then closes the dialog.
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

@VLayoutTag(value = R.layout.pay_result_dialog)
public class WPayResultDialog extends WBaseDialog implements IVClickDelegate {
	public static final VParamKey<String> KEY_INFORM = new VParamKey<String>(null);
	public static final VParamKey<WConfirmListener> KEY_CONFIRM_LISTENER = new VParamKey<WConfirmListener>(null);
	private String mInForm;
	@VViewTag(R.id.txt_inform)
	private TextView mTxtInForm;
	private WConfirmListener mConfirmListener;
	
	@VViewTag(R.id.btn_update)
	private Button mButtonDone;

	@Override
	protected void onLoadedView() {
		mInForm = getTransmitData(KEY_INFORM);
		mTxtInForm.setText(mInForm);
		mConfirmListener = getTransmitData(KEY_CONFIRM_LISTENER);
	}

	@Override
	public void onClick(View v) {
		if (v == mButtonDone) {
			// The callback runs before close(), so it fires while the dialog is still open.
			mConfirmListener.onConfirm();
			close();
		}
	}
	
	public interface WConfirmListener {
		public void onConfirm();
	}

}
