/*
 * Asks whether payment is finished: one button dismisses the dialog, and the other calls a
 * detection listener read from transmitted data in onLoadingView. The finish button does not close
 * the dialog here.
 */
package com.wt.tutor.mobile.ui.dialog;

import android.view.View;
import android.widget.Button;

import com.wt.tutor.R;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParamKey;

@VLayoutTag(R.layout.confirm_pay_dialog)
public class WFinishPayDialog extends WBaseDialog implements IVClickDelegate {

	public static VParamKey<WDetectionListener> KEY_DETECTION_LISTENER = new VParamKey<WDetectionListener>(null);
	
	@VViewTag(R.id.btn_has_question)
	private Button mBtnQuestion;
	@VViewTag(R.id.btn_finish_pay)
	private Button mBtnFinish;
	private WDetectionListener mDetectionListener;
	
	@Override
	protected void onLoadingView(){
		mDetectionListener = getTransmitData(KEY_DETECTION_LISTENER);
	}
	
	@Override
	public void onClick(View v) {
		if(v == mBtnQuestion){
			this.close();
		}else if(v == mBtnFinish){
			// The listener key defaults to null, so the caller must pass a listener for this
			// button.
			mDetectionListener.onDetection();
		}
	}
	
	public interface WDetectionListener {
		void onDetection();
	}

	
}
