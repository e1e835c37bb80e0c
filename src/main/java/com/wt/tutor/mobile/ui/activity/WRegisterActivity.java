/*
 * Runs the first step of registration. It sends the entered phone number to request a security
 * code and saves the returned code in default SharedPreferences under the R.string.security key.
 * It then checks the typed code against that stored copy before opening WCompleteActivity with the
 * phone and code. A 120-second countdown on the verification button runs through mRunnable, which
 * reposts itself every second. onRecovery restores the button and counter when the countdown ends,
 * when the request fails, or 2 seconds after moving on.
 */
package com.wt.tutor.mobile.ui.activity;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.UMengActivity;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WStringWhiteSpaceUtil;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.mobile.utillites.WVDialogUtils;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VStringUtil;

@VLayoutTag(R.layout.register)
public class WRegisterActivity extends UMengActivity implements IVClickDelegate {

	// 手机号码和验证码输入框
	@VViewTag(R.id.edit_phone)
	private EditText mEditPhone;
	@VViewTag(R.id.edit_code)
	private EditText mEditCode;

	// 获取验证码按钮
	@VViewTag(R.id.btn_verification)
	private Button mBtnVerification;
	// 下一步按钮
	@VViewTag(R.id.btn_down)
	private Button mBtnNext;

	/** 等待验证码的时间 */
	private int residueSecond = 120;

	/** 默认文字 */
	private final String verificationString = "获取验证码";

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, "我要注册", true);

	}

	@Override
	public void onClick(View v) {
		if (v == mBtnVerification) {
			// 获取输入的电话号码
			final String vPhone = mEditPhone.getText().toString();

			// The phone must be non-empty and at least 11 characters long; longer input is also
			// accepted.
			if (!VStringUtil.isNullOrEmpty(vPhone) && vPhone.length() >= 11) {
				// The button stays disabled until onRecovery re-enables it.
				mBtnVerification.setEnabled(false);
				mBtnVerification.setText(residueSecond + "秒后获取验证码");
				// 设置循环
				postRunnable(mRunnable, 1000);

				WStudent student = new WStudent();
				student.setPhone(vPhone);
				// The countdown starts before the request is sent, so the failure path has to stop
				// it.
				WGlobal.getReqManager().getSecurityCode("h", student, new WDialogListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						// 获取返回的验证码
						WSecurityCode code = context.getModelArg(0, new WSecurityCode());
						// 保存到sharepreferences
						PreferenceManager.getDefaultSharedPreferences(WRegisterActivity.this).edit()
								.putString(getString(R.string.security), code.getSecurity()).commit();
						// 提示成功
						showToast("验证码已发送，请注意查收");
					}

					@Override
					protected void taskFailed(int errorCode, String message, VReqResultContext context) {
						WErrorMessageUtils.errorToCheckedNetwork(errorCode, message, WRegisterActivity.this);
						// 移除循环
						removeRunnable(mRunnable);
						onRecovery();
					}
				});
			} else {
				WVDialogUtils.showNotifyDialog(this, getString(R.string.r_place_input_correct_phone));
			}
		} else if (v == mBtnNext) {

			// 获取输入的电话号码
			String vPhone = mEditPhone.getText().toString();
			// 获取输入的验证码
			final String vCode = mEditCode.getText().toString();

			// 判断电话号码是否有效
			if (!VStringUtil.isNullOrEmpty(vPhone) && vPhone.length() >= 11) {
				if (VStringUtil.isNullOrEmpty(vCode)) {
					WVDialogUtils.showNotifyDialog(this, getString(R.string.r_verification_code_is_empty));
				} else {

					// vCode is non-empty here, so the last index is valid; only a trailing
					// whitespace character is rejected.
					char[] cTemp = vCode.toCharArray();
					char endChar = cTemp[cTemp.length - 1];

					boolean isWhiteSpace = WStringWhiteSpaceUtil.checkIsWhiteSpace(endChar);
					if (isWhiteSpace) {
						WVDialogUtils.showNotifyDialog(this, getString(R.string.r_end_have_space));
					} else {
						// 获得本地缓存文件中保存的验证码
						String security = PreferenceManager.getDefaultSharedPreferences(this)
								.getString(getString(R.string.security), null);
						// 匹配验证码
						if (security != null && security.equals(vCode)) {
							// 显示完成界面
							startActivity(
									createIntent(WCompleteActivity.class,
											WCompleteActivity.VERIFICATION, new String[] { vPhone, vCode }));
							/** 移除runable */
							removeRunnable(mRunnable);

							// The button is restored 2 seconds after the next screen starts,
							// because the countdown tick was just removed.
							postRunnable(new Runnable() {

								@Override
								public void run() {
									/** 复原界面 */
									onRecovery();
								}
							}, 2000);
						} else {
							WVDialogUtils.showNotifyDialog(this, getString(R.string.r_verification_code_is_error));
						}
					}
				}
			} else {
				WVDialogUtils.showNotifyDialog(this, getString(R.string.r_phone_is_error_input_again));
			}
		}
	}

	/**
	 * Each tick lowers the counter and reposts itself, e.g. 120 becomes 119 and the label updates.
	 * When the counter reaches 1 it calls onRecovery instead of reposting, so the counter never
	 * reaches 0.
	 */
	Runnable mRunnable = new Runnable() {

		public void run() {
			// 防止为0
			if (residueSecond > 1) {
				residueSecond--;
				mBtnVerification.setText(residueSecond + "秒后获取验证码");
				postRunnable(this, 1000);
			} else if (residueSecond == 1) {
				onRecovery();
			}
		}
	};

	/**
	 * 函数说明：复原数据
	 */
	private void onRecovery() {
		// Pads the default label with spaces and sets the counter back to 120 for the next
		// request.
		mBtnVerification.setText("      " + "获取验证码" + "    ");
		residueSecond = 120;
		mBtnVerification.setEnabled(true);
	}
}
