/*
 * Submits an evaluation from the follow-up dialog, then closes it and reports the outcome to the
 * base class through addEvaluateSuccess or addEvaluateFail.
 */
package com.pd.answer.ui.actualize.dialogs;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDEvaluate;
import com.pd.answer.ui.display.dialogs.APDEvaluateNextDialog;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class PDEvaluateNextDialog extends APDEvaluateNextDialog {

	@Override
	protected void addEvaluate(PDEvaluate evaluate) {
		PDGlobal.getStudentReqManager().addEvaluate("h", evaluate, new AVMobileTaskListener(this) {
			@Override
			protected void taskSucceed(VReqResultContext resultContext) {
				// In both branches the dialog is closed before the base-class callback runs.
				close();
				addEvaluateSuccess();
			}

			@Override
			protected void taskFailed(int errorCode, String errorMessage,
									  VReqResultContext resultContext) {
				System.out.println("ADD ERROR:  " + errorMessage);
				close();
				addEvaluateFail();
			}

			@Override
			public void taskStarted() {

			}

		});
	}
}
