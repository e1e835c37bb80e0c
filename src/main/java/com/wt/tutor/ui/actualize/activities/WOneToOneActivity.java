/*
 * Validates a parent's name and phone number for a one-to-one tutoring registration and submits it
 * for the current student only when both pass. The screen closes after a successful submission.
 */
package com.wt.tutor.ui.actualize.activities;

import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.ui.display.activities.AWOneToOneActivity;
import com.wt.tutor.utillites.VChineseStringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VStringUtil;

public class WOneToOneActivity extends AWOneToOneActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();

		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	/**
	 * 定制私人家教信息提交操作
	 */
	@Override
	protected void onBtnSubmitClick(String name, String phoneNum) {

		// Checks run in order and stop at the first failure, each with its own toast: empty name,
		// non-Chinese name, more than 6 characters after trimming, then a bad phone number.
		if(VStringUtil.isNullOrEmpty(name)) {
			showToast("家长姓名不能为空");
		} else if(!VChineseStringUtil.checkNameChinese(name)) {
			showToast("家长姓名必须为中文");
		} else if(name.trim().length() > 6) {
			showToast("家长姓名必须小于等于6个汉字");
		} else if(VStringUtil.isNullOrEmpty(phoneNum) || phoneNum.length() < 11 || !isMobileNum(phoneNum)) {
			showToast("手机号不正确，请您输入正确的11位手机号");
		} else {
			Log.d("AWOneToOneActivity", name + " name " + phoneNum + " phone");
			WGlobal.getStudentReqManager().addRegistrationOTO("h", WGlobal.getStudent().getId(), name, phoneNum,
					new AVMobileTaskListener(this) {
						@Override
						protected void taskSucceed(VReqResultContext result) {
							showToast(getString(R.string.txt_personal_success));
							// The screen closes only on success, so after a failure the form stays
							// filled in for a retry.
							finish();
						}

						@Override
						protected void taskFailed(int errorCode, String errorInfo, VReqResultContext result) {
							showToast(getString(R.string.txt_personal_fail));
						}

						@Override
						public void taskStarted() {
						}
					});
		}
	}

	/**
	 * 验证手机格式
	 */
	public static boolean isMobileNum(String mobiles) {
		// 第一位为1，第二位为3至9，后面共9位数字
		String telRegex = "^1[3-9]\\d{9}$";
		// The pattern must match the whole string of 11 digits, e.g. 13900000000 passes but
		// 12900000000 and 1390000000 fail.
		Pattern p = Pattern.compile(telRegex);
		Matcher m = p.matcher(mobiles);
		System.out.println(m.matches() + "---");
		return m.matches();
	}
}
