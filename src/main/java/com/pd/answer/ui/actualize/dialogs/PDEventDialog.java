/*
 * Checks the parent name, phone and chosen subjects entered in a one-to-one registration dialog,
 * then builds a PDRegisterOTO for the current student and sends it through the student request
 * manager. Any failed check shows a toast and stops the submit, while the request's listener
 * reports the outcome and closes the dialog only on success.
 */
package com.pd.answer.ui.actualize.dialogs;

import android.util.Log;

import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.pd.answer.model.PDRegisterOTO;
import com.pd.answer.ui.display.dialogs.APDEventDialog;
import com.wt.tutor.utillites.WCheckPhone;

import java.util.ArrayList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VStringUtil;

public class PDEventDialog extends APDEventDialog {
    public static final String TAG = "WEventDialog";

    /**
     * 点击一对一提交按钮
     **/
    @Override
    protected void onBtnSubmitClick(String parentName, String parentPhone, ArrayList<String> selectedSubjects) {
        if (VStringUtil.isNullOrEmpty(parentName)) {
            showToast(getString(R.string.txt_oto_parent_name));
        } else if (parentPhone == null || parentPhone.equals("")) {
            showToast(getString(R.string.txt_oto_parent_phone));
        } else if (!WCheckPhone.isMobileNum(parentPhone)) {
            showToast(getString(R.string.txt_oto_parent_phone));
        } else if (selectedSubjects.size() == 0) {
            showToast(getString(R.string.txt_oto_subject));
        } else {
            // ArrayList.toString joins the subjects, so ["Math", "Physics"] becomes "[Math,
            // Physics]".
            String subject = selectedSubjects.toString();

            PDRegisterOTO registerOTO = new PDRegisterOTO();
            registerOTO.setStudentId(WGlobal.getStudent().getId());
            registerOTO.setParentName(parentName);
            registerOTO.setParentPhone(parentPhone);
            registerOTO.setSubject(subject);
            registerOTO.setReportType(1);

            Log.d(TAG, "registerOTO = " + registerOTO.toString());
            WGlobal.getStudentReqManager().addRegistrationOTO("h", registerOTO, new AVMobileTaskListener(this) {
                @Override
                protected void taskFailed(int arg0, String arg1, VReqResultContext arg2) {
                    showToast(getString(R.string.txt_personal_fail));
                }

                @Override
                public void taskStarted() {

                }

                @Override
                protected void taskSucceed(VReqResultContext arg0) {
                    // The dialog closes only after a success toast; on failure it stays open with
                    // the entered values.
                    showToast(getString(R.string.txt_personal_success));

                    close();
                }
            });
        }
    }
}
