/*
 * Lets the user ask for a forgotten password by phone number. The get-code button reads the phone
 * field and, if it is not empty, sends a getPassword request. That request's dialog listener shows
 * a toast on success or passes the failure code and message to WErrorMessageUtils. The title's
 * back row simply finishes the activity.
 */
package com.wt.tutor.mobile.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WStudent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VStringUtil;

/**
 * @class WPasswordActivity
 * @package com.wt.tutor.mobile.ui.activity
 * 找回密码
 */

@VLayoutTag(R.layout.get_password)
public class WPasswordActivity extends UMengActivity implements IVClickDelegate {

    @VViewTag(R.id.layout_title_back)
    private LinearLayout mLayoutBack;

    /**
     * Despite the field name, this is bound to the phone input and holds the number sent in the
     * request.
     */
    @VViewTag(R.id.edit_phone)
    private EditText mEditPassword;

    @VViewTag(R.id.btn_get_code)
    private Button mButtonGetCode;

    @Override
    protected void onLoadedView() {
        WTitleLayoutController.initTitle(this, "找回密码", true);
    }

    @Override
    public void onClick(View v) {
        if (v == mButtonGetCode) {
            onGetCodeClick();
        } else if (v == mLayoutBack) {
            finish();
        }
    }

    protected void onGetCodeClick() {
        String getPhone = mEditPassword.getText().toString();
        WStudent student = new WStudent();
        // Only emptiness is checked; any non-empty text is sent as the phone number.
        if (VStringUtil.isNullOrEmpty(getPhone)) {
            showToast("请输入正确手机号");
        } else {
            student.setPhone(getPhone);
            // The result arrives in the listener callbacks, which show feedback through this
            // activity's context.
            WGlobal.getReqManager().getPassword("h", student, new WDialogListener(
                    WPasswordActivity.this) {

                @Override
                protected void taskSucceed(VReqResultContext vReqResultContext) {
                    WPasswordActivity.this.showToast("密码已发送，请注意查收");
                }

                @Override
                protected void taskFailed(int code, String errMessage,
                                          VReqResultContext vReqResultContext) {
                    WErrorMessageUtils.errorToCheckedNetwork(code, errMessage, WPasswordActivity.this);
                }
            });
        }
    }
}
