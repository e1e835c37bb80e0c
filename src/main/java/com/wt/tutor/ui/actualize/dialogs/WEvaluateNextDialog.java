/*
 * Submits an evaluation through the student request manager, then closes the dialog and hands the
 * outcome back to the parent class. addEvaluateSuccess or addEvaluateFail runs after close, so any
 * follow-up the parent shows appears once this dialog is gone.
 */
package com.wt.tutor.ui.actualize.dialogs;

import android.util.Log;

import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WEvaluate;
import com.wt.tutor.ui.display.dialogs.AWEvaluateNextDialog;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;

public class WEvaluateNextDialog extends AWEvaluateNextDialog {

    @Override
    protected void addEvaluate(WEvaluate evaluate) {
        Log.d("AWEvaluateNextDialog", "evaluate = " + evaluate);
        // The listener is bound to this dialog, while WEvaluateDialog binds its listener to the
        // hosting activity.
        WGlobal.getStudentReqManager().addEvaluate("h", evaluate, new AVMobileTaskListener(this) {
            @Override
            protected void taskSucceed(VReqResultContext vReqResultContext) {
                close();
                addEvaluateSuccess();
            }

            @Override
            protected void taskFailed(int i, String s, VReqResultContext vReqResultContext) {
                System.out.println("ADD ERROR:  " + s);

                close();
                addEvaluateFail();
            }

            @Override
            public void taskStarted() {

            }
        });
    }
}
