/*
 * Handles the find-password button. A phone entry that passes the check is DES-encrypted and set
 * on a fresh student model, which is sent through the student request manager's password request.
 * A toast reports the outcome, or the network error helper does on failure.
 */
package com.pd.answer.ui.actualize.activity;

import com.pd.answer.R;
import com.pd.answer.common.attr.PDDialogListener;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.display.activity.APDForgetPasswordActivity;
import com.pd.answer.utils.DES;
import com.pd.answer.utils.PDErrorMessageUtils;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.utils.base.VStringUtil;

/**
 * 忘记页面
 */
public class PDForgetPasswordActivity extends APDForgetPasswordActivity{

    @Override
    protected void onBtnFindClick(String mPhone) {
        PDStudent mStudent = new PDStudent();
        // Only a non-empty entry of exactly 11 characters is sent; a 10-character entry goes to
        // the else branch, which shows the phone prompt without making any request.
        if (!VStringUtil.isNullOrEmpty(mPhone) && mPhone.length() == 11) {//11位且不为空
            DES des = new DES();
            String phone = des.encrypt(mPhone);
            mStudent.setPhone(phone);
            // The dialog listener is bound to this activity, so its success toast and error
            // handling run against this screen.
            PDGlobal.getStudentReqManager().getPassword("h", mStudent,new PDDialogListener(PDForgetPasswordActivity.this){
                @Override
                protected void taskSucceed(VReqResultContext resultContext) {
                    showToast(getString(R.string.btn_message_send));
                }
                @Override
                protected void taskFailed(int code, String desc, VReqResultContext resultContext) {
                    PDErrorMessageUtils.errorToCheckedNetwork(code, desc, PDForgetPasswordActivity.this);
                }
            });
        } else {
            showToast(getString(R.string.txt_forget_phone));

        }
    }


}
