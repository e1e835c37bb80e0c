/*
 * Settings screen that binds six row layouts and one version label, then turns taps into
 * navigation or calls to subclass hooks. onLoadingView sets the setting layout and notifies the
 * Umeng push agent. onLoadedView sets the title, looks up the rows, shows the version name and
 * then wires the click listeners, so the row fields must be assigned before onBtnClick runs. The
 * personal data, message setting and about rows open other activities directly. Password, exit and
 * update go to abstract methods a subclass supplies, and the password dialog hands its result back
 * through modifyPassword.
 */
package com.pd.answer.ui.display.activity;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDGlobal;
import com.pd.answer.core.PDTitleLayoutController;
import com.pd.answer.model.PDStudent;
import com.pd.answer.ui.actualize.activity.PDAboutUsActivity;
import com.pd.answer.ui.actualize.activity.PDMessageSettingActivity;
import com.pd.answer.ui.actualize.activity.PDModifyUserInfoActivity;
import com.pd.answer.ui.actualize.dialogs.PDModifyPasswordDialog;
import com.pd.answer.ui.display.dialogs.APDModifyPasswordDialog;
import com.umeng.message.PushAgent;

import org.prilarex.utils.base.VParams;

public abstract class APDSettingActivity extends PDBaseActivity {
	private RelativeLayout mLayPersonalData;// 个人信息
	private RelativeLayout mLayPassword;// 修改密码
	private RelativeLayout mLayMessageSetting;// 消息设置
	private RelativeLayout mLayExit;// 退出
	private RelativeLayout mLayUpdate;// 升级
	private RelativeLayout mLayAbout;// 关于
	private TextView mTxtUpdate;// 当前版本

	@Override
	protected void onLoadingView() {
		setContentView(R.layout.setting);
		PushAgent.getInstance(getContext()).onAppStart();
	}

	@Override
	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, getString(R.string.txt_setting_title), true);
		mLayPersonalData = (RelativeLayout) findViewById(R.id.lay_personal_data);
		mLayPassword = (RelativeLayout) findViewById(R.id.lay_edit_password);
		mLayMessageSetting = (RelativeLayout) findViewById(R.id.lay_message_setting);
		mLayExit = (RelativeLayout) findViewById(R.id.lay_exit);
		mLayUpdate = (RelativeLayout) findViewById(R.id.lay_update);
		mLayAbout = (RelativeLayout) findViewById(R.id.lay_about);
		
		mTxtUpdate = (TextView) findViewById(R.id.tv_version_num);
		mTxtUpdate.setText(PDGlobal.getVersionName(getContext()));

		// Must stay after the lookups above, since every listener is attached to a field assigned
		// there; a row id missing from the layout would leave its field null and fail here.
		onBtnClick();
	}

	/**
	 * 各种按钮点击事件
	 */
	private void onBtnClick() {
		// 个人信息
		mLayPersonalData.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The student is fetched only for the debug log; the activity is started without
				// passing it along.
				PDStudent student = getmStudent();
				Log.d("student", " student = " + student);
				startActivity(PDModifyUserInfoActivity.class);
			}
		});

		// 修改密码
		mLayPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is handed to the dialog under KEY_LISTENER, so whatever the dialog
				// passes to onModifyPassword is forwarded to this activity's modifyPassword
				// implementation.
				APDModifyPasswordDialog.IModifyPasswordListener listener = new APDModifyPasswordDialog.IModifyPasswordListener() {
					@Override
					public void onModifyPassword(PDStudent student, String pwd) {
						modifyPassword(student, pwd);
					}
				};
				VParams data = createTransmitData(PDModifyPasswordDialog.KEY_LISTENER, listener);
				PDModifyPasswordDialog dialog = new PDModifyPasswordDialog();
				showDialog(dialog, data);
			}
		});

		// 消息设置
		mLayMessageSetting.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(PDMessageSettingActivity.class);
			}
		});

		// 退出
		mLayExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onBtnExitClick();
			}
		});

		// 升级
		mLayUpdate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnUpdateClick();
			}
		});
		
		// 关于
		mLayAbout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(PDAboutUsActivity.class);
			}
		});
	}

	/**
	 * The subclass supplies the current student; in this class it is read only for logging when
	 * the personal data row is tapped.
	 */
	protected abstract PDStudent getmStudent();

	// 修改密码
	protected abstract void modifyPassword(PDStudent student, String pwd);

	// 退出点击事件
	protected abstract void onBtnExitClick();

	// 升级点击事件
	protected abstract void onBtnUpdateClick();
}
