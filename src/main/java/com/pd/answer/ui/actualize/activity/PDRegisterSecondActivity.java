/*
 * Completes the second registration step. The complete-button handler validates the nickname,
 * password, grade and zone, then builds a student and a security code. It then chains asynchronous
 * requests in a fixed order: register, log in, fetch the classroom list and fetch the event image.
 * Each success callback starts the next request and stores its result in PDGlobal or the default
 * shared preferences. Any failure stops the chain and is reported through PDErrorMessageUtils.
 */
package com.pd.answer.ui.actualize.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pd.answer.R;
import com.pd.answer.common.attr.PDDialogListener;
import com.pd.answer.common.configs.PDNetworkConfigs;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.core.PDUserZoneInfo;
import com.pd.answer.model.PDClassroomList;
import com.pd.answer.model.PDDevice;
import com.pd.answer.model.PDEvent;
import com.pd.answer.model.PDSecurityCode;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.display.activity.APDRegisterSecondActivity;
import com.pd.answer.utils.PDChineseStringUtil;
import com.pd.answer.utils.PDDeviceUtil;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.utils.PDShowDialogUtils;
import com.pd.answer.utils.PDSortUtil;
import com.pd.answer.utils.PDStringWhiteSpaceUtil;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.utils.base.VStringUtil;

public class PDRegisterSecondActivity extends APDRegisterSecondActivity {

	private static final String TAG = "WRegisterSecondActivity";

	private int num = 0;

	/**
	 * The checks run in order, and only the first failing one shows a message; nothing is sent
	 * unless all of them pass. The nickname must be non-empty, pass the Chinese check and be at
	 * most six characters after trimming. The password must be single-byte, non-empty, at least
	 * six characters long and must not end in whitespace.
	 */
	@Override
	protected void onBtnCompleteClick(String strNickname, String strPassword,
			String strZone, String strGrade, PDUserZoneInfo mUserZoneInfo,
			String strPhone, String invitationCode) {

		// 设置成功后根据输入内容跳转,跳转时如果昵称和密码没输入的话不让跳转,必须要有
		if (strPassword.getBytes().length != strPassword.length()) {
			// The byte count differs from the char count when any character takes more than one
			// byte in the default charset, e.g. one Chinese character is 3 bytes in UTF-8. An
			// empty password passes this check (0 equals 0) and is caught further down.
			showToast(getString(R.string.n_password_is_chinese));
		} else if (VStringUtil.isNullOrEmpty(strNickname)) {
			PDShowDialogUtils.showDialog(this, new String[] {
					getString(R.string.txt_dialog_default),
					getString(R.string.n_place_input_nick_name) });
		} else if (!PDChineseStringUtil.checkNameChinese(strNickname)) {
			PDShowDialogUtils.showDialog(this, new String[] {
					getString(R.string.txt_dialog_default),
					getString(R.string.n_must_use_chinese) });
		} else if (strNickname.trim().length() > 6) {
			PDShowDialogUtils.showDialog(this, new String[] {
					getString(R.string.txt_dialog_default),
					getString(R.string.n_nick_name_less_than_six) });
		} else if (VStringUtil.isNullOrEmpty(strPassword)) {
			PDShowDialogUtils.showDialog(this, new String[] {
					getString(R.string.txt_dialog_default),
					getString(R.string.n_place_input_password) });
		} else if (strPassword.length() < 6) {
			PDShowDialogUtils.showDialog(this, new String[] {
					getString(R.string.txt_dialog_default),
					getString(R.string.n_password_greater_than_six) });
		} else {

			// The password has at least six characters at this point, so the last index exists.
			// Only the final character is tested, so leading or inner spaces pass.
			char[] cTemp = strPassword.toCharArray();
			char endChar = cTemp[cTemp.length - 1];
			if (PDStringWhiteSpaceUtil.checkIsWhiteSpace(endChar)) {
				PDShowDialogUtils.showDialog(this, new String[] {
						getString(R.string.txt_dialog_default),
						getString(R.string.n_password_have_space_input_again) });
			} else if (VStringUtil.isNullOrEmpty(strGrade)) {
				PDShowDialogUtils.showDialog(this, new String[] {
						getString(R.string.txt_dialog_default),
						getString(R.string.n_place_input_class) });
			} else if (VStringUtil.isNullOrEmpty(strZone)) {
				PDShowDialogUtils.showDialog(this, new String[] {
						getString(R.string.txt_dialog_default),
						getString(R.string.n_place_input_area) });
			} else {
				// 拆分省市学校的子串
				String[] zoneArray = strZone.split("/");
				// The zone must contain at least one slash or index 1 throws; for "A/B/C" the
				// province is A, the city is B and the rest is not used.
				final String strProvince = zoneArray[0];
				final String strCity = zoneArray[1];

				// 注册的流程
				final PDStudent student = new PDStudent();
				student.setPhone(strPhone);
				student.setNickname(strNickname);
				student.setPassword(strPassword);
				student.setProvince(strProvince);
				student.setCity(strCity);

				// The stored grade is advanced by one, e.g. 3 becomes 4; a grade of -1 or missing
				// zone info gives grade 1.
				if (mUserZoneInfo != null) {
					if (mUserZoneInfo.getGrade() == -1) {
						student.setGrade(1);
					} else {
						student.setGrade(mUserZoneInfo.getGrade() + 1);
					}
				} else {
					student.setGrade(1);
				}

				SharedPreferences sf = PreferenceManager
						.getDefaultSharedPreferences(this);
				// Reads the security code stored under the security key, falling back to the
				// literal default when none was saved.
				String securityStr = sf.getString(
						getString(R.string.security), "0000");

				PDSecurityCode securityCode = new PDSecurityCode();
				securityCode.setSecurity(securityStr);

				registerLast(student, securityCode, invitationCode, strPhone,
						strPassword);

			}// 全部都填写完成的结果
		}
	}

	/**
	 * Runs only after a successful registration, reusing the raw phone and password that were
	 * entered.
	 */
	private void login(final String phone, final String password) {
		final PDStudent student = new PDStudent();
		student.setPhone(phone);
		student.setPassword(password);

		PDDevice device = new PDDevice();
		device.setModel(PDDeviceUtil.DEVICE_MODEL);
		device.setRelease(PDDeviceUtil.DEVICE_RELEASE);

		PDGlobal.getStudentReqManager().logIn("h",
				student, device, new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {

					}

					@Override
					protected void taskSucceed(VReqResultContext context) {

						PDStudent backStudent = context.getModelArg(0,
								new PDStudent());
						// Copies the entered credentials onto the returned student so that the
						// global copy holds the values just used.
						backStudent.setPhone(student.getPhone());
						backStudent.setPassword(student.getPassword());
						PDGlobal.setSelfStudent(backStudent);
						rememberPassWord(phone, password);

						getClassRoomList();
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {

						// A message equal to the login-disabled text is shown as-is in a dialog;
						// every other failure goes to the shared network error handler.
						if (getString(R.string.txt_login_disable).equals(
								message)) {
							PDShowDialogUtils.showDialog(
									PDRegisterSecondActivity.this,
									new String[] {
											getString(R.string.txt_dialog_default),
											message });
						} else {
							PDErrorMessageUtils.errorToCheckedNetwork(
									errorCode, message,
									PDRegisterSecondActivity.this);
						}

					}
				});

	}

	private void getClassRoomList() {
		PDGlobal.getStudentReqManager().getClassroomList(
				"h", 0, 20, new AVMobileTaskListener(
						this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {

						// 获取绑定老师的列表
						PDClassroomList classroomList = context.getModelArg(0,
								new PDClassroomList());
						// The sorted list replaces the global classroom list before the event
						// image request starts, so that request runs only after classrooms load
						// successfully.
						PDClassroomList laterRoomList = PDSortUtil
								.sortList(classroomList);
						PDGlobal.setClassRoomList(laterRoomList);
						getEventImage();

					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						PDErrorMessageUtils.errorToCheckedNetwork(errorCode,
								message, PDRegisterSecondActivity.this);
					}

					@Override
					public void taskStarted() {

					}

				});
	}

	/**
	 * Saves the login flag, phone and password together; commit writes synchronously on the
	 * calling thread.
	 */
	private void rememberPassWord(String phone, String password) {
		SharedPreferences sharedPreferences = PreferenceManager
				.getDefaultSharedPreferences(this);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putBoolean(getContext().getString(R.string.isLogin), true);
		editor.putString(getContext().getString(R.string.phone), phone);
		editor.putString(getContext().getString(R.string.password), password);
		editor.commit();
	}

	private void registerLast(final PDStudent student,
			PDSecurityCode securityCode, String invitationCode,
			final String strPhone, final String strPassword) {
		// Uses PDDialogListener rather than AVMobileTaskListener; on success it shows a toast and
		// starts login with the same phone and password.
		PDGlobal.getStudentReqManager().register("h",
				student, securityCode, PDGlobal.getAppType(getContext()),
				invitationCode, new PDDialogListener(this) {

					@Override
					protected void taskSucceed(VReqResultContext context) {
						showToast(getString(R.string.txt_register_success));
						login(strPhone, strPassword);
					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						PDErrorMessageUtils.errorToCheckedNetwork(errorCode,
								message, PDRegisterSecondActivity.this);
					}

				});
	}

	private void getEventImage() {
		PDGlobal.getStudentReqManager().getEventImage(
				PDNetworkConfigs.HTTP_PROTOCOL, new AVMobileTaskListener(this) {

					@Override
					public void taskStarted() {

					}

					@Override
					protected void taskSucceed(VReqResultContext context) {

						PDEvent eventImg = context.getModelArg(0,
								new PDEvent());
						PDGlobal.setEventImage(eventImg);
						Log.d(TAG,
								"eventImg        :  "
										+ PDGlobal.getEventImage());
						// This is the end of the chain: it opens the entry screen with IS_NEW_USER
						// set to true, then calls finishAll.
						startActivity(createIntent(PDBaseEntryActivity.class,
								createTransmitData(PDBaseEntryActivity.IS_NEW_USER, true)));
						finishAll();

					}

					@Override
					protected void taskFailed(int errorCode, String message,
							VReqResultContext context) {
						PDErrorMessageUtils.errorToCheckedNetwork(errorCode,
								message, PDRegisterSecondActivity.this);
					}
				});

	}

}
