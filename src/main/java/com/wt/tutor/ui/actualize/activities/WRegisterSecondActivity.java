/*
 * Second registration step: validates nickname, password, grade and zone, then registers the
 * student. It then logs in with the same phone and password, saves the login in preferences, loads
 * the classroom list and opens WBaseEntryActivity as a new user. Each step is started only from
 * the previous request's success callback, so a failure anywhere ends the chain after showing an
 * error. The security code sent with the registration is the one WRegisterFirstActivity stored in
 * default shared preferences under the R.string.security key.
 */
package com.wt.tutor.ui.actualize.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.umeng.message.PushAgent;
import com.wt.tutor.core.WDialogListener;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.core.WUserZoneInfo;
import com.wt.tutor.model.WClassroomList;
import com.wt.tutor.model.WDevice;
import com.wt.tutor.model.WSecurityCode;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.display.activities.AWRegisterSecondActivity;
import com.wt.tutor.utillites.VChineseStringUtil;
import com.wt.tutor.utillites.WDeviceUtil;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.utillites.WShowDialogUtils;
import com.wt.tutor.utillites.WSortUtil;
import com.wt.tutor.utillites.WStringWhiteSpaceUtil;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VStringUtil;

public class WRegisterSecondActivity extends AWRegisterSecondActivity {

	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onBtnCompleteClick(final String strNickname, final String strPassword, String strZone,
			String strGrade, WUserZoneInfo mUserZoneInfo, final String mStrPhone) {

		// Rejects any password whose byte count under the platform default charset differs from
		// its character count, meaning it contains a character encoded in more than one byte. For
		// example, "abc123" gives 6 bytes and 6 characters and passes.
		if (strPassword.getBytes().length != strPassword.length()) {
			showToast(getString(com.wt.tutor.R.string.n_password_is_chinese));
		} else if (VStringUtil.isNullOrEmpty(strNickname)) {
			WShowDialogUtils.showDialog(this, new String[] { getString(com.wt.tutor.R.string.txt_dialog_default),
					getString(com.wt.tutor.R.string.n_place_input_nick_name) });
		}else if (!VChineseStringUtil.checkNameChinese(strNickname)) {
			WShowDialogUtils.showDialog(
					this,
					new String[] { getString(com.wt.tutor.R.string.txt_dialog_default),
							getString(com.wt.tutor.R.string.n_must_use_chinese) });
		}else if (strNickname.trim().length() > 6) {
			// The limit applies after trimming: a six-character name padded with spaces passes,
			// and a seven-character one is rejected.
			WShowDialogUtils
					.showDialog(
							this,
							new String[] {
									getString(com.wt.tutor.R.string.txt_dialog_default),
									getString(com.wt.tutor.R.string.n_nick_name_less_than_six) });
		} else if (VStringUtil.isNullOrEmpty(strPassword)) {
			WShowDialogUtils.showDialog(this, new String[] { getString(com.wt.tutor.R.string.txt_dialog_default),
					getString(com.wt.tutor.R.string.n_place_input_password) });
		} else if (strPassword.length() < 6) {

			// The length check comes after the empty check, so an empty password gets the input
			// prompt rather than the length message.
			WShowDialogUtils
					.showDialog(
							this,
							new String[] {
									getString(com.wt.tutor.R.string.txt_dialog_default),
									getString(com.wt.tutor.R.string.n_password_greater_than_six) });
		} else {
			// Only the final character is tested for whitespace; the length check above guarantees
			// the array is non-empty.
			char[] cTemp = strPassword.toCharArray();
			char endChar = cTemp[cTemp.length - 1];
			if (WStringWhiteSpaceUtil.checkIsWhiteSpace(endChar)) {
				WShowDialogUtils
						.showDialog(
								this,
								new String[] {
										getString(com.wt.tutor.R.string.txt_dialog_default),
										getString(com.wt.tutor.R.string.n_password_have_space_input_again) });
			} else if (VStringUtil.isNullOrEmpty(strGrade)) {
				WShowDialogUtils.showDialog(this,
						new String[] { getString(com.wt.tutor.R.string.txt_dialog_default), getString(com.wt.tutor.R.string.n_place_input_class) });
			} else if (VStringUtil.isNullOrEmpty(strZone)) {
				WShowDialogUtils.showDialog(this,
						new String[] { getString(com.wt.tutor.R.string.txt_dialog_default), getString(com.wt.tutor.R.string.n_place_input_area) });
			} else {
				// The zone is read as a province and a city separated by a slash: "A/B" gives
				// province "A" and city "B", and any further parts are ignored.
				String[] zoneArray = strZone.split("/");
				String strProvince = zoneArray[0];
				String strCity = zoneArray[1];
				WStudent mStudent = new WStudent();
				mStudent.setPhone(mStrPhone);
				mStudent.setNickname(strNickname);
				mStudent.setPassword(strPassword);
				mStudent.setProvince(strProvince);
				mStudent.setCity(strCity);
				// The grade sent is the zone info's grade plus one, with -1 or missing zone info
				// mapped to 1. So 0 becomes 1 and 2 becomes 3, and strGrade itself is only checked
				// for emptiness.
				if (mUserZoneInfo != null) {
					if (mUserZoneInfo.getGrade() == -1) {
						mStudent.setGrade(1);
					} else {
						mStudent.setGrade(mUserZoneInfo.getGrade() + 1);
					}
				} else {
					mStudent.setGrade(1);
				}

				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
				String securityStr = sharedPreferences.getString(getString(com.wt.tutor.R.string.security), "0000");

				WSecurityCode securityCode = new WSecurityCode();
				securityCode.setSecurity(securityStr);

				WGlobal.getStudentReqManager().register("h", mStudent, securityCode,
						WGlobal.getAppType(WRegisterSecondActivity.this), new WDialogListener(this) {

							@Override
							protected void taskSucceed(VReqResultContext context) {
								showToast(getString(com.wt.tutor.R.string.txt_register_success));
								// A successful registration leads straight into login with the
								// phone and password from the form.
								login(mStrPhone, strPassword);
							}

							@Override
							protected void taskFailed(int errorCode, String message, VReqResultContext context) {
								WErrorMessageUtils.errorToCheckedNetwork(errorCode, message, WRegisterSecondActivity.this);
							}

						});
			}
		}
	}

	/**
	 * Logs in with the credentials plus the device model and release, stores the returned student
	 * in WGlobal, saves the credentials, then requests the classroom list. A failure message equal
	 * to R.string.txt_login_disable is shown as is in a dialog; any other failure goes to the
	 * network error helper.
	 */
	private void login(final String phone, final String password) {
		final WStudent mStudent = new WStudent();
		mStudent.setPhone(phone);
		mStudent.setPassword(password);

		WDevice mDevice = new WDevice();
		mDevice.setModel(WDeviceUtil.DEVICE_MODEL);
		mDevice.setRelease(WDeviceUtil.DEVICE_RELEASE);

		WGlobal.getStudentReqManager().logIn("h",

				mStudent, mDevice, new AVMobileTaskListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						WStudent retStudent;
						retStudent = context.getModelArg(0, new WStudent());
						// The returned student is given the phone and password that were sent, so
						// the student stored in WGlobal carries them.
						retStudent.setPhone(mStudent.getPhone());
						retStudent.setPassword(mStudent.getPassword());
						WGlobal.setStudent(retStudent);

						rememberPassWord(phone, password);

						getClassRoomList();
					}

					@Override
					protected void taskFailed(int errorCode, String message, VReqResultContext context) {
						if (getString(com.wt.tutor.R.string.txt_login_disable).equals(message)) {
							WShowDialogUtils
									.showDialog(
											WRegisterSecondActivity.this,
											new String[] {
													getString(com.wt.tutor.R.string.txt_dialog_default),
													message });
						} else {
							WErrorMessageUtils.errorToCheckedNetwork(errorCode, message, WRegisterSecondActivity.this);
						}
					}

					@Override
					public void taskStarted() {

					}
				});
	}

	/**
	 * Fetches classrooms with arguments 0 and 20, sorts them with WSortUtil and stores the result
	 * in WGlobal. Only then does it start WBaseEntryActivity with IS_NEW_USER set to true, so the
	 * list is already in WGlobal when the entry screen starts.
	 */
	private void getClassRoomList() {
		WGlobal.getStudentReqManager().getClassroomList("h", 0, 20, new AVMobileTaskListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				WClassroomList mList;
				mList = context.getModelArg(0, new WClassroomList());
				WClassroomList mWClassroomList = WSortUtil.sortList(mList);
				WGlobal.setClassRoomList(mWClassroomList);
				startActivity(createIntent(WBaseEntryActivity.class,
						WRegisterSecondActivity.this.createTransmitData(WBaseEntryActivity.IS_NEW_USER, true)));
				Log.d("getClassroomList ", "getClassroomList = " + WGlobal.getClassRoomList());
			}

			@Override
			protected void taskFailed(int errorCode, String message, VReqResultContext context) {
				WErrorMessageUtils.errorToCheckedNetwork(errorCode, message, WRegisterSecondActivity.this);
			}

			@Override
			public void taskStarted() {

			}

		});

	}

	/**
	 * Writes the logged-in flag, phone and password to default shared preferences. commit writes
	 * synchronously, so the values are stored before getClassRoomList is called.
	 */
	private void rememberPassWord(String phone, String password) {
		SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(getContext().getString(com.wt.tutor.R.string.isLogin), true);
		editor.putString(getContext().getString(com.wt.tutor.R.string.phone), phone);
		editor.putString(getContext().getString(com.wt.tutor.R.string.password), password);
		editor.commit();
	}
}
