/*
 * Handles the first registration step: it checks a phone number, asks the server for a security
 * code, and compares the code the user types with the stored one. The code returned by the server
 * is kept in the default shared preferences under the security key. The Next handler compares the
 * typed code against that stored value. A match can only happen after a successful code request,
 * and then the phone and code are passed to the second registration screen.
 */
package com.wt.tutor.ui.actualize.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.core.WDialogListener;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.display.activities.AWRegisterFirstActivity;
import com.wt.tutor.utillites.WCheckPhone;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.utillites.WStringWhiteSpaceUtil;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.utils.base.VStringUtil;

public class WRegisterFirstActivity extends AWRegisterFirstActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onBtnNextClick(String phone, String code, Runnable runnable) {
		if (!WCheckPhone.isMobileNum(phone)) {
			showToast(getString(com.wt.tutor.R.string.txt_phone));
		} else if (VStringUtil.isNullOrEmpty(code)) {
			WShowDialogUtils.showDialog(
					this,
					new String[] { getString(com.wt.tutor.R.string.txt_dialog_default),
							getString(com.wt.tutor.R.string.r_verification_code_is_empty) });
		} else {
			// The empty case is handled above, so the array has at least one character. Only the
			// last character is checked: "1234 " is rejected, while a space elsewhere falls
			// through to the equality test.
			char[] cTemp = code.toCharArray();
			char endChar = cTemp[cTemp.length - 1];
			if (WStringWhiteSpaceUtil.checkIsWhiteSpace(endChar)) {
				WShowDialogUtils.showDialog(this,
						new String[] {

						getString(com.wt.tutor.R.string.txt_dialog_default),
								getString(com.wt.tutor.R.string.r_end_have_space) });
			} else {

				SharedPreferences sharedPreferences = PreferenceManager
						.getDefaultSharedPreferences(this);
				// If no code was ever received, this is null, code.equals(null) is false, and the
				// error dialog is shown.
				String temp = sharedPreferences.getString(
						getString(com.wt.tutor.R.string.security), null);

				if (code.equals(temp)) {
					startActivity(createIntent(WRegisterSecondActivity.class,
							WRegisterSecondActivity.VERIFICATION, new String[] { phone, code }));
					// Cancels the caller's runnable and calls onRecovery 2000 ms after the next
					// screen has been started.
					removeRunnable(runnable);
					postRunnable(new Runnable() {

						@Override
						public void run() {
							onRecovery();
						}
					}, 2000L);
				} else {
					WShowDialogUtils
							.showDialog(
									this,
									new String[] {
											getString(com.wt.tutor.R.string.txt_dialog_default),
											getString(com.wt.tutor.R.string.r_verification_code_is_error) });
				}
			}
		}

	}

	@Override
	protected void onBtnCodeClick(final String phone, final Runnable runnable) {
		Log.d("onBtnCodeClick", "phone = " + phone + " phone.length() = "
				+ (phone == null ? 0 : phone.length()));

		if (!WCheckPhone.isMobileNum(phone)) {
			showToast(getString(com.wt.tutor.R.string.txt_phone));
		} else {
			// Runs before the request is sent, so it happens whether the request later succeeds or
			// fails.
			getCode();

			WStudent mStudent = new WStudent();
			mStudent.setPhone(phone);

			WGlobal.getStudentReqManager().getSecurityCode("h", mStudent,
					new WDialogListener(this) {

						@Override
						protected void taskSucceed(VReqResultContext context) {
							WSecurityCode mSecurityCode = context.getModelArg(
									0, new WSecurityCode());
							SharedPreferences sharedPreferences = PreferenceManager
									.getDefaultSharedPreferences(WRegisterFirstActivity.this);
							// commit writes synchronously and replaces any earlier value, so only
							// the most recent code is accepted.
							sharedPreferences
									.edit()
									.putString(
											getString(com.wt.tutor.R.string.security),
											mSecurityCode.getSecurity())
									.commit();
							Log.d("getSecurityCode", "security code received");
							showToast(getString(com.wt.tutor.R.string.r_send_code));
						}

						@Override
						protected void taskFailed(int errorCode,
								String message, VReqResultContext context) {
							WErrorMessageUtils.errorToCheckedNetwork(errorCode, message,
									WRegisterFirstActivity.this);
							// On failure, the runnable is cancelled and onRecovery runs at once,
							// with no delay.
							removeRunnable(runnable);
							onRecovery();
						}

					});
		}
	}
}
