/*
 * Settings screen base that shows the setting layout, sets its title and turns four layout rows
 * into actions: opening the user-info screen, showing a password dialog, opening the
 * message-setting screen and exiting. Subclasses supply the student, carry out the password change
 * and handle exit through the three abstract methods.
 */
package com.wt.tutor.ui.display.activities;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.ui.actualize.activities.WMessageSettingActivity;
import com.wt.tutor.ui.actualize.activities.WModifyUserInfoActivity;
import com.wt.tutor.ui.actualize.dialogs.WModifyPasswordDialog;
import com.wt.tutor.ui.display.dialogs.AWModifyPasswordDialog;

import org.prilarex.utils.base.VParams;

public abstract class AWSettingActivity extends WBaseActivity{
	
	private RelativeLayout mLayPersonalData;
	private RelativeLayout mLayPassword;
	private RelativeLayout mLayMessageSetting;
	private RelativeLayout mLayExit;



	@Override
	protected void onLoadingView() {
		setContentView(R.layout.setting);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.txt_setting_title), true);
		mLayPersonalData = (RelativeLayout) this.findViewById(R.id.lay_personal_data);
		mLayPassword = (RelativeLayout) this.findViewById(R.id.lay_edit_password);
		mLayMessageSetting = (RelativeLayout) this.findViewById(R.id.lay_message_setting);
		mLayExit = (RelativeLayout) this.findViewById(R.id.lay_exit);
		
		// Must run after the four lookups above, since it dereferences each row field; called
		// earlier, those fields would still be null.
		onBtnClick();

	}

	private void onBtnClick() {
		// 设置个人资料
		mLayPersonalData.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The student is fetched only for the debug log; the user-info screen is started
				// without it.
				WStudent student = getStudent();
				Log.d("student"," student = "+student);
				startActivity(WModifyUserInfoActivity.class);
			}
		});
		// 修改个人密码
		mLayPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any call to this listener's onModifyPassword is passed unchanged to the
				// subclass's modifyPassword.
				AWModifyPasswordDialog.IModifyPasswordListener mModifyListener = new AWModifyPasswordDialog.IModifyPasswordListener() {

					@Override
					public void onModifyPassword(WStudent student, String oldPwd) {
						modifyPassword(student, oldPwd);
					}

				};
				// The listener reaches the dialog inside VParams under
				// WModifyPasswordDialog.KEY_LISTENER, and a new dialog is created on each click.
				VParams data = createTransmitData(
						WModifyPasswordDialog.KEY_LISTENER, mModifyListener);
				WModifyPasswordDialog modifyDialog = new WModifyPasswordDialog();
				showDialog(modifyDialog, data);			}
		});
		// 消息设置
		mLayMessageSetting.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(WMessageSettingActivity.class);
			}
		});
		// 退出登录
		mLayExit.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBtnExitClick();
			}
		});
	}

	/**
	 * Receives the student and old password forwarded from the password dialog's listener.
	 */
	protected abstract void modifyPassword(WStudent student, String oldPwd);

	protected abstract WStudent getStudent();
	
	protected abstract void onBtnExitClick();
}
