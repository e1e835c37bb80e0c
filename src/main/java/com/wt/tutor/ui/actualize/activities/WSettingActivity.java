/*
 * Concrete settings screen. While loading, it reports app start to the push agent and supplies the
 * globally held student to the parent. A password change is sent as an asynchronous request; on
 * success, the password now on the passed student is saved to the default shared preferences.
 * Logging out asks for confirmation first, then clears the stored login data and the global
 * student, and returns to the login screen.
 */
package com.wt.tutor.ui.actualize.activities;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.umeng.message.PushAgent;
import com.wt.tutor.R;
import com.wt.tutor.core.WDialogListener;
import com.wt.tutor.core.WGlobal;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.actualize.dialogs.WBaseDialog;
import com.wt.tutor.ui.display.activities.AWSettingActivity;
import com.wt.tutor.utillites.WErrorMessageUtils;
import com.wt.tutor.utillites.WShowDialogUtils;

import org.prilarex.comm.request.VReqResultContext;

public class WSettingActivity extends AWSettingActivity {
	
	@Override
	protected void onLoadingView() {
		super.onLoadingView();
		
		PushAgent.getInstance(getContext()).onAppStart();
	}
	
	@Override
	protected void modifyPassword(final WStudent student, String oldPassword) {
		// Both callbacks run through a dialog listener bound to this activity, so success and
		// failure are both handled on this screen.
		WGlobal.getStudentReqManager().modifyPassword("h", student, oldPassword, new WDialogListener(this) {

			@Override
			protected void taskSucceed(VReqResultContext context) {
				showToast(getString(R.string.msg_modify_password_success));
				
				// The saved value is the password already held by the student argument, not
				// oldPassword, so the student must carry the new password before the request is
				// made.
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
				SharedPreferences.Editor editor = sp.edit();
				editor.putString(getString(R.string.password), student.getPassword());
				editor.commit();
			}

			@Override
			protected void taskFailed(int error, String msg, VReqResultContext context) {
				// The error code, message and this activity are passed on so the utility can
				// report the failure, for example as a network problem.
				WErrorMessageUtils.errorToCheckedNetwork(error, msg, WSettingActivity.this);
			}
		});
	}
	
	@Override
	protected WStudent getStudent() {
		return WGlobal.getStudent();
	}
	

	@Override
	protected void onBtnExitClick() {
		
		// Runs only when the dialog invokes onClose, so cancelling without that call keeps the
		// session.
		WBaseDialog.IOnCloseListener closeListener = new WBaseDialog.IOnCloseListener() {

			@Override
			public void onClose() {
				//清除密码
				SharedPreferences sp = PreferenceManager.getDefaultSharedPreferences(getContext());
				SharedPreferences.Editor editor = sp.edit();
				editor.remove(getString(R.string.isLogin));
				editor.remove(getString(R.string.phone));
				editor.remove(getString(R.string.password));
				editor.commit();
				
				// The stored keys and the global student are cleared before the activities close,
				// so the login screen starts with no saved credentials.
				WGlobal.setStudent(null);
				
				removeListeners();
				finishAll();
				startActivity(WLoginActivity.class);
			}
		};
		WShowDialogUtils.showDialog(this, new String[]{getString(R.string.dia_personal_title), getString(R.string.dia_personal_info)}
				, new String[]{getString(R.string.txt_cancel), getString(R.string.txt_success)}, closeListener);
	}
	
	
}
