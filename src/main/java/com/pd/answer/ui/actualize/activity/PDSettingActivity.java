/*
 * Handles the signed-in student's settings actions: changing the password, logging out and
 * checking for an app update. Password change and logout go through the global student request
 * manager, and their success callbacks update the default shared preferences. The update check is
 * handed to PDUpdate.
 */
package com.pd.answer.ui.actualize.activity;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.pd.answer.R;
import com.pd.answer.common.attr.PDDialogListener;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.core.PDUpdate;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.actualize.dialogs.PDBaseDialog;
import com.pd.answer.ui.display.activity.APDSettingActivity;
import com.pd.answer.utils.PDErrorMessageUtils;
import com.pd.answer.utils.PDShowDialogUtils;

import org.prilarex.comm.request.AVReqTaskListener;
import org.prilarex.comm.request.VReqResultContext;

public class PDSettingActivity extends APDSettingActivity {

	private String mOldPassword;
	private PDStudent mStudent;
	
	@Override
	protected void modifyPassword(final PDStudent student,String oldPassword) {
		// On success this stores student.getPassword(), not oldPassword, so the student passed in
		// must already hold the new password. Failures go to the shared network-error handler.
		PDGlobal.getStudentReqManager().modifyPassword("h", student, oldPassword, new PDDialogListener(this) {
			
			@Override
			protected void taskSucceed(VReqResultContext context) {
				showToast(getString(R.string.msg_modify_password_success));
				
				SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
				/**
				 * 修改登录密码
				 */
				sharedPreferences.edit().putString(getString(R.string.password), student.getPassword()).commit();
			}
			
			@Override
			protected void taskFailed(int errorCode, String errorMessage,
					VReqResultContext context) {
				PDErrorMessageUtils.errorToCheckedNetwork(errorCode, errorMessage,PDSettingActivity.this);
			}
		});
	}

	@Override
	protected PDStudent getmStudent() {
		// Always reads the global self student rather than a cached field, so it reflects whoever
		// is logged in now.
		return PDGlobal.getSelfStudent();
	}

	
	@Override
	protected void onBtnExitClick() {
		PDBaseDialog.IOnCloseListener iOnCloseListener = new PDBaseDialog.IOnCloseListener() {
			
			@Override
			public void onClose() {
				// The self student's id is read when the request is sent, so it is still valid
				// here even though success later nulls the global student.
				PDGlobal.getStudentReqManager().logOut("h", PDGlobal.getSelfStudent().getId(), new AVReqTaskListener() {
					
					@Override
					public void taskStarted() {
					}

					@Override
					protected void taskSucceed(VReqResultContext vReqResultContext) {
						SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(PDSettingActivity.this.getContext());
						
						SharedPreferences.Editor editor = sharedPreferences.edit();
						// Removing the login flag, phone and password together means the next
						// launch finds no stored credentials.
						editor.remove(getString(R.string.isLogin));
						editor.remove(getString(R.string.phone));
						editor.remove(getString(R.string.password));
						
						editor.commit();
						
						// Preferences are committed before activities close, so the cleared state
						// is saved before the global student is nulled and the login screen opens.
						PDSettingActivity.this.finishAll();
						
						/** 退出登录 清空信息*/
						PDGlobal.setSelfStudent(null);
						
						removeListeners();
						
						startActivity(PDLoginActivity.class);
					}
					
					@Override
					protected void taskFailed(int errorCode, String errorMessage,
							VReqResultContext vReqResultContext) {
						// On failure only a toast is shown, so the stored credentials and global
						// student stay as they were.
						showToast(errorMessage);
					}
				});
				
			}

		};
		PDShowDialogUtils.showDialog(this, new String[]{getString(R.string.dia_personal_title), getString(R.string.dia_personal_info)}, 
				new String[]{getString(R.string.txt_cancel),getString(R.string.txt_success)}, iOnCloseListener);
	}
	
	@Override
	protected void onBtnUpdateClick() {
		PDUpdate update = new PDUpdate(this, true, PDGlobal.getAppType(getContext()), false);
		update.UpdateApp(false);
	}
}
