/*
 * Activity screen that collects a registration form, checks its fields in a fixed order and
 * submits them as a PDRegisterOTO through the global student request manager. The province and
 * grade buttons open picker activities, and the city button only shows a message. A submission
 * result is reported asynchronously: success shows a message and closes the screen, while failure
 * only shows a message.
 */
package com.pd.answer.ui.actualize.activity;

import android.util.Log;

import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.pd.answer.model.PDRegisterOTO;
import com.pd.answer.ui.display.activity.APDApplyOneActivity;
import com.wt.tutor.ui.actualize.activities.WGradeActivity;
import com.wt.tutor.ui.actualize.activities.WProvinceActivity;
import com.wt.tutor.utillites.WCheckPhone;

import java.util.ArrayList;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VParams;
import org.prilarex.utils.base.VStringUtil;

/**
 * 轻松学页面
 *
 */
public class PDApplyOneActivity extends APDApplyOneActivity {

    public static final String TAG = "WApplyOneActivity";

    @Override
    protected void onBtnProvinceClick() {
        // The same type value 2 is also passed to the grade picker below.
        VParams data = createTransmitData(WProvinceActivity.KEY_TYPE, Integer.valueOf(2));
        startActivity(createIntent(WProvinceActivity.class, data));
    }

    @Override
    protected void onBtnCityClick() {
        showToast(getString(R.string.only_city));
    }

    @Override
    protected void onBtnGradeClick() {
        VParams data = createTransmitData(WGradeActivity.KEY_TYPE, Integer.valueOf(2));
        startActivity(createIntent(WGradeActivity.class, data));
    }

    @Override
    protected void onBtnCompleteClick(String registerType, String parentName, String parentPhone, String parentQQ, String address, String grade, ArrayList<String> subject) {
        PDRegisterOTO registerOTO;
        // Checks run top to bottom, and only the first failing field's toast is shown; nothing is
        // sent until all pass. An empty phone and an invalid phone share the same message.
        if (registerType == null || registerType.equals("")) {
            showToast(getString(R.string.txt_oto_register_type));
        } else if (VStringUtil.isNullOrEmpty(parentName)) {
            showToast(getString(R.string.txt_oto_parent_name));
        } else if (parentPhone == null || parentPhone.equals("")) {
            showToast(getString(R.string.txt_oto_parent_phone));
        } else if (!WCheckPhone.isMobileNum(parentPhone)) {
            showToast(getString(R.string.txt_oto_parent_phone));
        } else if (VStringUtil.isNullOrEmpty(grade)) {
            showToast(getString(R.string.txt_oto_grade));
        } else if (VStringUtil.isNullOrEmpty(address)) {
            showToast(getString(R.string.txt_oto_address));
        } else if (subject.size() == 0) {
            showToast(getString(R.string.txt_oto_subject));
        } else {
            // The QQ number is optional, but if given it needs at least five characters. For
            // example, "1234" shows a toast and returns without sending. A null value is turned
            // into "" so the model always gets a non-null string.
            if (parentQQ != null && !parentQQ.equals("")) {
                if (parentQQ.length() < 5) {
                    showToast(getString(R.string.true_qq_num));
                    return;
                }
            } else {
                parentQQ = "";
            }

            // The subject list is joined with ArrayList's own format, so ["Math", "English"]
            // becomes "[Math, English]".
            String subjects = subject.toString();
            registerOTO = new PDRegisterOTO();
            // The student id comes from the global student, so a student must already be set.
            registerOTO.setStudentId(WGlobal.getStudent().getId());
            registerOTO.setRegisterType(registerType);
            registerOTO.setParentName(parentName);
            registerOTO.setParentPhone(parentPhone);
            registerOTO.setParentQq(parentQQ);
            registerOTO.setAddress(address);
            registerOTO.setGrade(grade);
            registerOTO.setSubject(subjects);
            registerOTO.setReportType(0);

            Log.d(TAG, "registerOTO = " + registerOTO.toString());
            WGlobal.getStudentReqManager().addRegistrationOTO("h", registerOTO, new AVMobileTaskListener(this) {

                @Override
                public void taskStarted() {
                }

                @Override
                protected void taskSucceed(VReqResultContext result) {
                    showToast(getString(R.string.txt_personal_success));
                    // The screen closes only on success, so after a failure the form stays filled
                    // in for a retry.
                    finish();
                }

                @Override
                protected void taskFailed(int errType, String errMsg, VReqResultContext result) {
                    showToast(getString(R.string.txt_personal_fail));
                }
            });
        }
    }
}
