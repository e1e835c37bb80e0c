/*
 * Collects a phone number and password, checks them locally, and hands them with device details to
 * WLogin2Util, which performs the login. The register button and the get-password row each open
 * their own activity. The back key closes every activity and ends the process instead of returning
 * to a previous screen.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WDeviceUtil;
import com.wt.tutor.mobile.core.WLogin2Util;
import com.wt.tutor.mobile.core.WStringWhiteSpaceUtil;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WStudent;

import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VStringUtil;

/**
 * @class WLoginActivity
 * @package com.wt.tutor.mobile.ui.activity
 */

@VLayoutTag(R.layout.login)

public class WLoginActivity extends UMengActivity implements IVClickDelegate {

    @VViewTag(R.id.edit_account)
    private EditText mEditAccount;

    @VViewTag(R.id.edit_password)
    private EditText mEditPassword;

    @VViewTag(R.id.btn_login)
    private Button mBtnLogin;

    @VViewTag(R.id.btn_register)
    private Button mBtnRegister;

    @VViewTag(value = R.id.layout_get_password, clickable = true)
    private LinearLayout mLayoutGetPassword;

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "请先登录");
    }

    @Override
    public void onClick(View v) {
        if (v == mBtnLogin) {
            String accountStr = mEditAccount.getText().toString();
            String passwordStr = mEditPassword.getText().toString();
            // The empty checks come first, which also guarantees the password has at least one
            // character for the index below.
            if (VStringUtil.isNullOrEmpty(accountStr)) {
                showToast("请输入手机号");
            } else if (VStringUtil.isNullOrEmpty(passwordStr)) {
                showToast("请输入密码");
            } else {
                char[] cTemp = passwordStr.toCharArray();
                // Only the final character is tested: "abc " is rejected with a toast, while "
                // abc" passes.
                char endChar = cTemp[cTemp.length - 1];
                boolean checkEndChar = WStringWhiteSpaceUtil.checkIsWhiteSpace(endChar);
                if (checkEndChar) {
                    showToast("密码结尾包含多余空格");
                } else {
                    WStudent student = new WStudent();
                    student.setPhone(accountStr);
                    student.setPassword(passwordStr);
                    WDevice device = new WDevice();
                    // Model and release come from WDeviceUtil constants and travel with the
                    // credentials to the login call.
                    device.setModel(WDeviceUtil.DEVICE_MODEL);
                    device.setRelease(WDeviceUtil.DEVICE_RELEASE);
                    WLogin2Util.login(this, student, device, true, accountStr, passwordStr);
                }
            }
        } else if (v == mBtnRegister) {
            startActivity(WRegisterActivity.class);
        } else if (v == mLayoutGetPassword) {
            startActivity(WPasswordActivity.class);
        }
    }

    @Override
    protected boolean onBackKeyClick() {
        // finishAll closes the activity stack before System.exit(0) ends the process; the true
        // return marks the key as handled.
        finishAll();
        System.exit(0);
        return true;
    }
}
