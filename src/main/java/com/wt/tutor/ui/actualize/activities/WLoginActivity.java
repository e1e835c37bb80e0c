/*
 * Drives the login screen: it checks the phone and password, logs in through the student request
 * manager, then fetches the classroom list before opening the entry screen. When login succeeds,
 * the returned student gets the typed phone and password, is stored in WGlobal, and the
 * credentials are saved with a logged-in flag in default shared preferences. The login button is
 * disabled when the login request starts and enabled again if either request fails, so it stays
 * disabled through a fully successful chain. Back closes the app entirely.
 */
package com.wt.tutor.ui.actualize.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.display.activities.AWLoginActivity;
import com.wt.tutor.utillites.WDeviceUtil;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.utillites.WSortUtil;
import com.wt.tutor.utillites.WStringWhiteSpaceUtil;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VStringUtil;

public class WLoginActivity extends AWLoginActivity {
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		/***友盟推送统计开启使用的代码***/
		PushAgent mPushAgent = PushAgent.getInstance(getContext());
		mPushAgent.onAppStart();
	}
	
	@Override
	protected boolean onBackKeyClick() {
		// The back key ends the whole app: finishAll is called first, then the process exits with
		// status 0.
		finishAll();
		System.exit(0);
		return true;
	}

	@Override
	protected void onBtnLoginClick(String phone, String password) {
		// The checks run in order, so only the first problem is shown: an empty phone comes before
		// an empty password.
		if (VStringUtil.isNullOrEmpty(phone)) {
			showToast(getString(R.string.txt_phone_number));
		} else if (VStringUtil.isNullOrEmpty(password)) {
			showToast(getString(R.string.txt_login_password));
		} else {
			// The password is non-empty here, so a last character exists. Only a trailing
			// whitespace character is rejected, so "abc " shows the warning and sends no request.
			char[] cTemp = password.toCharArray();
			char endChar = cTemp[cTemp.length - 1];
			if (WStringWhiteSpaceUtil.checkIsWhiteSpace(endChar)){
				showToast(getString(R.string.n_password_have_space_input_again));
			}else{
				login(phone, password);
			}
		}
	}

	@Override
	protected void onBtnForgetClick() {
		startActivity(WForgetPasswordActivity.class);
	}

	@Override
	protected void onBtnRegisterClick() {
		startActivity(WRegisterFirstActivity.class);
	}

	private void login(final String phone, final String password) {
		WStudent student = new WStudent();
		student.setPhone(phone);
		student.setPassword(password);
		WDevice device = new WDevice();
		device.setModel(WDeviceUtil.DEVICE_MODEL);
		device.setRelease(WDeviceUtil.DEVICE_RELEASE);
		WGlobal.getStudentReqManager().logIn("h",
				student, device, new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudent backStudent = context.getModelArg(0,
								new WStudent());
						// The typed phone and password are set on the returned student before it
						// is stored, so later code can read them from WGlobal.getStudent().
						backStudent.setPhone(phone);
						backStudent.setPassword(password);
						WGlobal.setStudent(backStudent);
						rememberPassWord(phone, password);
						// The classroom list is requested only after login succeeds, and the entry
						// screen opens only after that second request succeeds as well.
						getClassRoomList();
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						// A message equal to the login-account string is shown in a dialog, and
						// any other failure goes to the network error helper.
						if(getString(R.string.txt_login_account).equals(message)){
							WShowDialogUtils.showDialog(WLoginActivity.this, new String[] { getString(R.string.txt_dialog_default), message });
						}else{
							WErrorMessageUtils.errorToCheckedNetwork(errorCode, message,
									WLoginActivity.this);
						}
						mBtnLogin.setEnabled(true);
					}

					@Override
					public void taskStarted() {
						mBtnLogin.setEnabled(false);
					}
				});
	}

	/**
	 * 获取课堂列表
	 */
	private void getClassRoomList() {
		// Requests the first 20 classrooms at offset 0. They are sorted with WSortUtil and the
		// sorted list is stored globally before WBaseEntryActivity starts.
		WGlobal.getStudentReqManager().getClassroomList(
				"h", 0, 20,
				new AVMobileTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext context) {

						WClassroomList classRoomList = context.getModelArg(0,
								new WClassroomList());
						WClassroomList laterRoomList = WSortUtil.sortList(classRoomList);
						WGlobal.setClassRoomList(laterRoomList);
						 startActivity(WBaseEntryActivity.class);
						Log.d("getClassroomList ", "getClassroomList = " + WGlobal.getClassRoomList());
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						WErrorMessageUtils.errorToCheckedNetwork(errorCode, message,
								WLoginActivity.this);
						// Enabled again because the login request's taskStarted disabled the
						// button, and a failure here ends the chain.
						mBtnLogin.setEnabled(true);
					}

					@Override
					public void taskStarted() {
					}
				});
	}

	/**
	 * Stores the logged-in flag, phone and password under keys taken from string resources, and
	 * commit writes them at once. WModifyUserInfoActivity reads the phone and password back with
	 * the same keys.
	 */
	private void rememberPassWord(String phone, String password) {
		SharedPreferences sp = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor edt = sp.edit();
		edt.putBoolean(getContext().getString(com.wt.tutor.R.string.isLogin), true);
		edt.putString(getContext().getString(com.wt.tutor.R.string.phone),
				phone);
		edt.putString(getContext().getString(com.wt.tutor.R.string.password),
				password);
		edt.commit();
	}
}
