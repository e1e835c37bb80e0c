/*
 * Shows the logged-in student's profile screen and turns each tap into an edit, a navigation or an
 * account action. onLoadedView fills the labels from the student held by WGlobal and asks the
 * server whether a newer build exists. Each onResume fetches the remaining tutoring time and
 * broadcasts it under "time_left"; onNotifyListener handles that key along with the zone keys this
 * class subscribes to. Nickname, name and password edits open dialogs whose listeners send
 * requests, and the shared student and labels are changed only when a request succeeds. Logging
 * out clears the stored credentials, drops the global student and returns to the login screen.
 */
package com.wt.tutor.mobile.ui.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.mobile.core.AWBaseVirtualActivity;
import com.wt.tutor.mobile.core.WDialogListener;
import com.wt.tutor.mobile.core.WGlobal;
import com.wt.tutor.mobile.core.WTitleLayoutController;
import com.wt.tutor.mobile.core.WUpdate;
import com.wt.tutor.mobile.core.WUserZoneInfo;
import com.wt.tutor.mobile.ui.dialog.WAlertDialog;
import com.wt.tutor.mobile.ui.dialog.WModifyInfoDialog;
import com.wt.tutor.mobile.ui.dialog.WModifyPasswordDialog;
import com.wt.tutor.mobile.ui.dialog.WOneToOneDialog;
import com.wt.tutor.mobile.utillites.WErrorMessageUtils;
import com.wt.tutor.model.WAppInfo;
import com.wt.tutor.model.WRecordList;
import com.wt.tutor.model.WStudent;

import org.prilarex.comm.request.VReqResultContext;
import org.prilarex.mobile.ui.delegate.IVClickDelegate;
import org.prilarex.mobile.ui.delegate.IVNotificationDelegate;
import org.prilarex.mobile.ui.listener.AVMobileTaskListener;
import org.prilarex.mobile.ui.utils.VLayoutTag;
import org.prilarex.mobile.ui.utils.VNotificationTag;
import org.prilarex.mobile.ui.utils.VViewTag;
import org.prilarex.utils.base.VParams;

/**
 * These annotations bind the layout and the three notification keys; the keys must match the
 * constants below, or the matching onNotifyListener branch never runs.
 */
@VLayoutTag(R.layout.personal)
@VNotificationTag({ "zone_done", "zone_canceled", "time_left" })
public class WPersonalActivity extends AWBaseVirtualActivity implements
		IVClickDelegate, IVNotificationDelegate {

	private static final String Key_ZONE_DONE = "zone_done";// 已收到更改个人信息

	private static final String Key_ZONE_CANCELED = "zone_canceled";// 已取消更改个人信息
	
	private static final String Key_TIME_LEFT = "time_left";// 提醒更新辅导时间
	
	// Views tagged clickable are compared by reference in onClick to decide which action a tap
	// starts.
	@VViewTag(value = R.id.layout_nick_name, clickable = true)
	private View mLayoutNickName;

	@VViewTag(value = R.id.layout_user_name, clickable = true)
	private View mLayoutUserName;

	@VViewTag(value = R.id.layout_area, clickable = true)
	private View mLayoutArea;

	@VViewTag(value = R.id.layout_grade, clickable = true)
	private View mLayoutGrade;

	@VViewTag(value = R.id.layout_use_record, clickable = true)
	private View mLayoutUseRecord;

	@VViewTag(value = R.id.click_share, clickable = true)
	private View mLayoutShare;

	@VViewTag(value = R.id.click_sign_up, clickable = true)
	private View mLayoutSignUp;

	@VViewTag(value = R.id.layout_modify_password, clickable = true)
	private View mLayoutModifyPassword;

	@VViewTag(value = R.id.layout_about, clickable = true)
	private View mLayoutAbout;

	@VViewTag(value = R.id.layout_check_update, clickable = true)
	private View mLayoutCheckUpdate;

	@VViewTag(value = R.id.layout_one_to_one, clickable = true)
	private View mLayoutOneToOne;
	
	@VViewTag(R.id.layout_tutor_time)
	private View mLayoutTutorTime;

	@VViewTag(R.id.show_nickname)
	private TextView mNickName;

	@VViewTag(R.id.show_username)
	private TextView mUserName;

	@VViewTag(R.id.show_area)
	private TextView mArea;

	@VViewTag(R.id.show_grade)
	private TextView mGrade;

	@VViewTag(R.id.show_tutor_time)
	private TextView mTutorTime;

	@VViewTag(R.id.show_version_code)
	private TextView mVersionCode;

	@VViewTag(R.id.btn_exit)
	private Button mBtnExit;

	// Becomes visible only when checkNewVersion's request returns result arguments.
	@VViewTag(R.id.show_version_new_icon)
	private TextView mVersionNewIcon;

	private String TAG = "WPersonalActivity";

	@Override
	protected void onLoadedView() {
		// The title is set first, then loadInfo fills the labels synchronously, and the version
		// check finishes later on its own callback.
		WTitleLayoutController.initTitle(this,
				getString(R.string.btn_personal_text));
		loadInfo();
		checkNewVersion();
	}

	// Reads everything from WGlobal.getStudent(), so it expects a logged-in student to be set.
	private void loadInfo() {
		WStudent student = WGlobal.getStudent();

		String nickName = "";
		String userName = "";
		String province = "";
		String city = "";

		// A missing nickname or name shows as an empty label; province and city are read without a
		// presence check.
		if (student.hasNickname()) {
			nickName = student.getNickname();
		}
		if (student.hasName()) {
			userName = student.getName();
		}
		province = student.getProvince();
		city = student.getCity();


		mNickName.setText(nickName);
		mUserName.setText(userName);
		mArea.setText(province + "/" + city);

		String[] gradeArray = getResources().getStringArray(R.array.grade_item);
		int gradeint = student.getGrade();
		// The stored grade is 1-based: grade 1 shows gradeArray[0], and 0 or a value past the
		// array length throws ArrayIndexOutOfBoundsException.
		mGrade.setText(gradeArray[gradeint - 1]);

		if (student.hasAnswerTime()) {
			// Integer division by 60, for example 150 gives "2" plus the minutes text; without an
			// answer time the label keeps its layout text.
			mTutorTime.setText((student.getAnswerTime() / 60) + getString(R.string.minutes));
		}

		String versionName = WGlobal.getVersionName(getContext());
		mVersionCode.setText("v" + versionName);
	}

	// Sends the installed version code and app type; any result arguments on success count as a
	// newer version, while a failure goes to the shared network error handler.
	private void checkNewVersion() {

		int versionCode = WGlobal.getVersionCode(getContext());
		WAppInfo info = new WAppInfo();
		info.setVersionCode(versionCode);
		info.setType(WGlobal.getAppType(getContext()));
		WGlobal.getReqManager().getAppInfo("h", info,
				new AVMobileTaskListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext vReqResultContext) {

						if (vReqResultContext.hasArgs()) {
							mVersionNewIcon.setVisibility(View.VISIBLE);
						}

					}

					@Override
					protected void taskFailed(int errCode, String objerrInfoject,
							VReqResultContext vReqResultContext) {
						WErrorMessageUtils.errorToCheckedNetwork(errCode,
								objerrInfoject, WPersonalActivity.this);
					}

					@Override
					public void taskStarted() {
					}
				});

	}

	// The listener reaches the dialog through the transmit data under KEY_LISTENER, and the dialog
	// calls it with a student carrying the new password and the old password.
	private void startModifyPassword() {

		VParams data = createTransmitData(
				WModifyPasswordDialog.KEY_LISTENER,
				new WModifyPasswordDialog.IModifyPasswordListener() {
					@Override
					public void onModifyPassword(final WStudent student,
							final String oldPassword) {

						WGlobal.getReqManager().modifyPassword("h", student, oldPassword,
								new WDialogListener(WPersonalActivity.this) {
									@Override
									protected void taskSucceed(
											VReqResultContext context) {
										WPersonalActivity.this
												.showToast(getString(R.string.msg_modify_password_success));
										// After success the new password replaces the saved one in
										// default preferences; commit writes synchronously, and
										// this is the same key that logout removes.
										SharedPreferences sharedPreferences = PreferenceManager
												.getDefaultSharedPreferences(getContext());
										sharedPreferences
												.edit()
												.putString(
														getString(R.string.password),
														student.getPassword())
												.commit();
									}

									@Override
									protected void taskFailed(int errCode,
											String objerrInfoject,
											VReqResultContext context) {
										WErrorMessageUtils
												.errorToCheckedNetwork(
														errCode, objerrInfoject,
														WPersonalActivity.this);
									}
								});

					}
				});
		WModifyPasswordDialog dialog = new WModifyPasswordDialog();
		showDialog(dialog, data);
	}

	// Type 0 in the dialog data marks a nickname edit, while startModifyUserName passes 1;
	// PARAM_KEY carries the title and hint strings.
	private void startModifyNickName() {

		WModifyInfoDialog.WModifyListener listener = new WModifyInfoDialog.WModifyListener() {
			@Override
			public void onModify(final WStudent student, final String modify) {
				// An unchanged nickname returns without any request; when the student has no
				// nickname, any text is sent.
				WStudent mStudent = WGlobal.getStudent();
				if (mStudent.hasNickname()) {
					String nickName = mStudent.getNickname();
					if (modify.equals(nickName)) {
						return;
					}
				}
				WGlobal.getReqManager().modifyInfo("h", student,
						new WDialogListener(WPersonalActivity.this) {
							@Override
							protected void taskSucceed(VReqResultContext context) {

								// The label and the global student change only after the server
								// accepts the edit, so a failed request leaves both as they were.
								mNickName.setText(modify);
								WGlobal.getStudent().setNickname(modify);
								showToast(getString(R.string.msg_modify_nick_name_success));

							}

							@Override
							protected void taskFailed(int errCode,
									String objerrInfoject,
									VReqResultContext context) {
								WErrorMessageUtils.errorToCheckedNetwork(
										errCode, objerrInfoject,
										WPersonalActivity.this);
							}
						});
			}

		};

		WModifyInfoDialog dialog = new WModifyInfoDialog();
		VParams data = createTransmitData(
				WModifyInfoDialog.PARAM_KEY,
				new String[] { getString(R.string.msg_modify_nick_name),
						getString(R.string.msg_please_enter_nick_name) })
				.set(WModifyInfoDialog.KEY_LISTENER, listener).set(
						WModifyInfoDialog.KEY_TYPE, 0);
		showDialog(dialog, data);
	}

	private void startModifyUserName() {

		WModifyInfoDialog.WModifyListener listener = new WModifyInfoDialog.WModifyListener() {
			@Override
			public void onModify(final WStudent student, final String modify) {
				// Same flow as the nickname edit, but it compares against the current name and
				// updates mUserName and the student's name.
				WStudent mStudent = WGlobal.getStudent();
				if (mStudent.hasName()) {
					String userName = mStudent.getName();
					if (modify.equals(userName)) {
						return;
					}
				}
				WGlobal.getReqManager().modifyInfo("h", student,
						new WDialogListener(WPersonalActivity.this) {
							@Override
							protected void taskSucceed(VReqResultContext context) {

								mUserName.setText(modify);
								WGlobal.getStudent().setName(modify);
								showToast(getString(R.string.msg_modify_user_name_success));

							}

							@Override
							protected void taskFailed(int errCode,
									String objerrInfoject,
									VReqResultContext context) {
								WErrorMessageUtils.errorToCheckedNetwork(
										errCode, objerrInfoject,
										WPersonalActivity.this);
							}
						});
			}

		};

		WModifyInfoDialog dialog = new WModifyInfoDialog();
		VParams data = createTransmitData(
				WModifyInfoDialog.PARAM_KEY,
				new String[] { getString(R.string.msg_modify_user_name),
						getString(R.string.msg_please_enter_user_name) }).set(
				WModifyInfoDialog.KEY_LISTENER, listener).set(
				WModifyInfoDialog.KEY_TYPE, 1);
		showDialog(dialog, data);
	}

	// The request carries a new student with only the id set, and not the whole global student.
	private void startOpenRecord() {
		WStudent student = new WStudent();
		student.setId(WGlobal.getStudent().getId());
		WGlobal.getReqManager().getRecordList("h", student,
				new WDialogListener(this) {
					@Override
					protected void taskSucceed(VReqResultContext context) {
						// The first model argument becomes a WRecordList that WRecordListActivity
						// receives under KEY_RECORD_LIST.
						WRecordList list = context.getModelArg(0,
								new WRecordList());

						Class<WRecordListActivity> c = WRecordListActivity.class;
						VParams param = createTransmitData(
								WRecordListActivity.KEY_RECORD_LIST, list);
						startActivity(createIntent(c, param));
					}

					@Override
					protected void taskFailed(int errCode,
							String objerrInfoject, VReqResultContext context) {
						WErrorMessageUtils.errorToCheckedNetwork(errCode,
								objerrInfoject, WPersonalActivity.this);
					}
				});
	}

	@Override
	public void onClick(View view) {
		if (view == mLayoutNickName) {
			startModifyNickName();
		} else if (view == mLayoutUserName) {
			startModifyUserName();
		} else if (view == mLayoutArea) {
			Class<WProvinceActivity> c = WProvinceActivity.class;
			// The area and grade screens are both opened with KEY_TYPE 1; their later changes come
			// back through the "zone_done" notification.
			VParams param = createTransmitData(WProvinceActivity.KEY_TYPE, 1);
			startActivity(createIntent(c, param));
		} else if (view == mLayoutGrade) {
			Class<WGradeActivity> c = WGradeActivity.class;
			VParams param = createTransmitData(WGradeActivity.KEY_TYPE, 1);
			startActivity(createIntent(c, param));
		} else if (view == mLayoutUseRecord) {
			startOpenRecord();
		} else if (view == mLayoutShare) {
			// Sharing only broadcasts "send_wx" with null data, and whichever listener handles
			// that key does the work.
			notifyListener("send_wx",null);
		} else if (view == mLayoutSignUp) {
			// WBaseEntryActivity is passed as the activity to finish back to when the VIP screen
			// closes.
			startActivity(createIntent(WVipActivity.class, createTransmitData(WVipActivity.FINISH_TO_ACTIVITY, WBaseEntryActivity.class)));
		} else if (view == mLayoutModifyPassword) {
			startModifyPassword();
		} else if (view == mLayoutAbout) {
			startActivity(WAboutUsActivity.class);
		} else if (view == mLayoutCheckUpdate) {
			WUpdate update = new WUpdate(this, true,
					WGlobal.getAppType(getContext()));
			update.UpdateApp();
		} else if (view == mLayoutOneToOne) {
			showOTODialog();
		} else if (view == mBtnExit) {
			// Nothing is cleared until the user confirms in the alert dialog; cancelling leaves
			// the session intact.
			WAlertDialog.WAlertListener alertListener = new WAlertDialog.WAlertListener() {

				@Override
				public void onAlert() {
					SharedPreferences sharedPreferences = PreferenceManager
							.getDefaultSharedPreferences(getContext());
					SharedPreferences.Editor editor = sharedPreferences.edit();
					editor.remove(getString(R.string.isLogin));
					editor.remove(getString(R.string.phone));
					editor.remove(getString(R.string.password));
					editor.commit();
					// From here WGlobal.getStudent() is null, so any code that reads it, as
					// loadInfo and onResume do, must not run again until a new login sets a
					// student.
					WGlobal.setStudent(null);
					removeListeners();
					// All open activities are finished before the login screen starts, so the back
					// stack holds none of the logged-in screens.
					finishAll();
					startActivity(WLoginActivity.class);
				}
			};
			VParams data =createTransmitData(WAlertDialog.KEY_ALERT, new String[] {"注销", "你确定要注销吗" })
			.set(WAlertDialog.KEY_LISTENER, alertListener);
			WAlertDialog dialog = new WAlertDialog();
			showDialog(dialog, data);
		}
	}

	@Override
	public void destroy() {
		// Only logs the call before the base cleanup.
		Log.i(TAG, "destroy");
		super.destroy();
	}

	@Override
	public void onNotifyListener(String key, Object data) {

		// Data for this key must be a WUserZoneInfo. The area shows "province/city", only the
		// province when the city is missing, and is left unchanged without a province.
		if (key.equals(Key_ZONE_DONE)) {
			WUserZoneInfo info = (WUserZoneInfo) data;
			
			if (info.hasProvince() && info.hasCity()) {
				mArea.setText(info.getProvince() + "/" + info.getCity());
			} else if (info.hasProvince()) {
				mArea.setText(info.getProvince());
			}
			
			if (info.hasGrade()) {
				String[] gradeArray = getResources().getStringArray(
						R.array.grade_item);
				// The notified grade is used as the array index as it is, without the minus one
				// that loadInfo applies.
				mGrade.setText(gradeArray[info.getGrade()]);
			}
		} else if (key.equals(Key_ZONE_CANCELED)) {

		} else if (key.equals(Key_TIME_LEFT)) {
			
			// The cast expects a Long; onResume passes a long, which autoboxing turns into one.
			Long timeLeft =(Long)data;
			
			// Same division by 60 as in loadInfo, for example 3600 shows "60" plus the minutes
			// text.
			mTutorTime.setText((timeLeft / 60) + getString(R.string.minutes));
		}
	};

	// Signing up needs only the student id; both outcomes end in a toast, and a failure does not
	// go through the network error handler.
	private void showOTODialog() {
		WOneToOneDialog.WOTOListener listener = new WOneToOneDialog.WOTOListener() {
			@Override
			public void onRegistrationOTO() {
				WGlobal.getReqManager().addRegistrationOTO("h",
						WGlobal.getStudent().getId(),
						new AVMobileTaskListener(WPersonalActivity.this) {
							@Override
							public void taskStarted() {
							}

							@Override
							protected void taskSucceed(
									VReqResultContext context) {
								showToast("报名成功");
							}

							@Override
							protected void taskFailed(int errCode,
									String objerrInfo,
									VReqResultContext context) {
								showToast("报名失败");
							}
						});
			}
		};
		WOneToOneDialog dialog = new WOneToOneDialog();
		VParams data = createTransmitData(
				WOneToOneDialog.KEY_OTO_LISTENER, listener);
		showDialog(dialog, data);
	}

	// Runs on every return to the screen, so the remaining time is fetched again each time.
	@Override
	public void onResume() {
		super.onResume();

		WStudent student = new WStudent();
		student.setId(WGlobal.getStudent().getId());
		WGlobal.getReqManager()
				.checkTimeLeft("h",
						WGlobal.getStudent().getId(),
						new AVMobileTaskListener(this.getTopActivity()) {

					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext context) {
						long leftTime = context.getLongArg(0);
						// The new time is stored on the global student before the broadcast, so
						// loadInfo and listeners read the same value.
						WGlobal.getStudent().setAnswerTime(leftTime);
						// The label updates through the "time_left" notification that this class
						// subscribes to, not by setting mTutorTime here.
						notifyListener(Key_TIME_LEFT, leftTime);
						System.out.println(" onResume(),leftTime = " + leftTime);
					}

					@Override
					protected void taskFailed(int errCode, String errInfo,
							VReqResultContext context) {
						// Failures are only printed to standard output; the user sees no message
						// and the old time stays on screen.
						System.out.println("ERROR:   "+errInfo);
					}

				});
	}

}
