/*
 * Checks the typed phone on the client and asks the server to send the password for that phone.
 * Success and failure both end in a toast, and network errors go through WErrorMessageUtils.
 */
package com.wt.tutor.ui.actualize.activities;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WDialogListener;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.display.activities.AWForgetPasswordActivity;
import com.wt.tutor.utillites.WErrorMessageUtils;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.utils.base.VStringUtil;

public class WForgetPasswordActivity extends AWForgetPasswordActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}

	@Override
	protected void onBtnFindClick(String phone) {
		WStudent mStudnet = new WStudent();
		// A null, empty, or other-than-11-character phone only shows a hint; no request is made.
		if (VStringUtil.isNullOrEmpty(phone) || phone.length() != 11) {
			showToast(getString(R.string.txt_forget_phone));
		} else {
			mStudnet.setPhone(phone);
			// WDialogListener ties the request to this screen, and a success toast confirms the
			// message was sent.
			WGlobal.getStudentReqManager().getPassword("h",
					mStudnet, new WDialogListener(this) {

						@Override
						protected void taskSucceed(VReqResultContext rrc) {
							showToast(getString(R.string.btn_message_send));
						}

						@Override
						protected void taskFailed(int i, String s,
								VReqResultContext rrc) {
							WErrorMessageUtils.errorToCheckedNetwork(i, s,
									WForgetPasswordActivity.this);
						}
					});
		}

	}
}
