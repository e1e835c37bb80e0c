/*
 * Sends an evaluation through the student request manager and, on either outcome, closes the
 * dialog and finishes the host activity when mDialogType is 1. starNextActivity hands the teacher
 * id, host activity and dialog type to a PDEvaluateNextDialog shown through the same activity.
 */
package com.pd.answer.ui.actualize.dialogs;

import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDEvaluate;
import com.pd.answer.ui.display.dialogs.APDEvaluateDialog;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParams;

public class PDEvaluateDialog extends APDEvaluateDialog {
	@Override
	protected void addEvaluate(PDEvaluate evaluate) {
		PDGlobal.getStudentReqManager().addEvaluate("h", evaluate, new AVMobileTaskListener(mAVActivity) {
			@Override
			public void taskStarted() {

			}
			@Override
			protected void taskSucceed(VReqResultContext resultContext) {
				close();
				// Success and failure end the same way, so a failed submission is only logged to
				// standard output.
				if(mDialogType == 1){
					mAVActivity.finish();
				}
			}

			@Override
			protected void taskFailed(int errorCode, String errorMessage,
					VReqResultContext resultContext) {
				System.out.println("ADD ERROR:  " + errorMessage);
				close();
				if(mDialogType == 1){
					mAVActivity.finish();
				}
			}
		});
	}

	@Override
	protected void starNextActivity() {
		VParams data = createTransmitData(PDEvaluateNextDialog.KEY_TEACHER_ID, mTeacherId)
				.set(PDEvaluateNextDialog.KEY_ACTIVITY, mAVActivity)
				.set(PDEvaluateNextDialog.KEY_DIALOG_TYPE, mDialogType);
		PDEvaluateNextDialog dialog = new PDEvaluateNextDialog();
		dialog.setCancelable(false);
		mAVActivity.showDialog(dialog, data);
	}
}
