/*
 * Sends an evaluation through the student request manager and closes the dialog once the request
 * ends. Success and failure are handled the same way, so the user moves on whatever the outcome.
 */
package com.wt.tutor.ui.actualize.dialogs;

import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WEvaluate;
import com.wt.tutor.ui.display.dialogs.AWEvaluateDialog;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WEvaluateDialog extends AWEvaluateDialog {
    @Override
    protected void addEvaluate(WEvaluate evaluate) {
        WGlobal.getStudentReqManager().addEvaluate("h", evaluate, new AVMobileTaskListener(mAVActivity) {
            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {
                close();
                // When mDialogType is 1, the hosting activity is finished too, on this path and on
                // the failure path below.
                if (mDialogType == 1) {
                    mAVActivity.finish();
                }
            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                System.out.println("ADD ERROR:  " + s);
                close();
                if (mDialogType == 1) {
                    mAVActivity.finish();
                }
            }

            @Override
            public void taskStarted() {

            }
        });
    }
}
