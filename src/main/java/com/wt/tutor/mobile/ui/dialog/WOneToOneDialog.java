/*
 * Shows a two-button confirmation dialog: the listener passed under KEY_OTO_LISTENER is read once
 * the view loads, confirm calls it and then closes, and cancel only closes.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.Button;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.one_to_one_dialog)
public class WOneToOneDialog extends WBaseDialog implements IVClickDelegate {
	/**
	 * Key read in onLoadedView to fetch the confirm callback; its default is null.
	 */
	public static VParamKey<WOTOListener> KEY_OTO_LISTENER = new VParamKey<WOTOListener>(null);
	
	@VViewTag(R.id.btn_cancel)
	private Button mBtnCancel;
	@VViewTag(R.id.btn_confirm)
	private Button mBtnConfirm;
	private WOTOListener mListener;

	@Override
	protected void onLoadedView() {
		mListener = getTransmitData(KEY_OTO_LISTENER);
	}

	@Override
	public void onClick(View v) {
		if (v == mBtnCancel) {
			close();
		} else if (v == mBtnConfirm) {
			mListener.onRegistrationOTO();
			close();
		}
	}
	
	public interface WOTOListener {
		public void onRegistrationOTO();
	}

}
