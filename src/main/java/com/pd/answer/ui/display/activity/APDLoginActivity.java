/*
 * Login screen base: it binds the account and password fields and three buttons, then forwards
 * each button's click to an abstract hook. A subclass implements those hooks. Login hands over
 * both field values trimmed, so leading or trailing spaces never reach the subclass.
 */
package com.pd.answer.ui.display.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.pd.answer.R;
import com.pd.answer.core.PDBaseActivity;
import com.pd.answer.core.PDTitleLayoutController;
import com.umeng.message.PushAgent;

/**
 * 
 * 登录界面
 */
public abstract class APDLoginActivity extends PDBaseActivity {

	public static final String TAG = "AWLoginActivity";

	private EditText mEditAccount;

	private EditText mEditPassword;

	/**
	 * Protected, unlike the other views, so subclasses can reach the login button directly.
	 */
	protected Button mBtnLogin;

	private Button mBtnForgetPassword;

	private Button mBtnRegister;

	// 初始化控件
	protected void onLoadingView() {
		setContentView(R.layout.login);
		PushAgent.getInstance(getContext()).onAppStart();
		mEditAccount = (EditText) findViewById(R.id.et_account);
		mEditPassword = (EditText) findViewById(R.id.et_password);
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mBtnForgetPassword = (Button) findViewById(R.id.btn_forget);
		mBtnRegister = (Button) findViewById(R.id.btn_register);
	}

	// 添加点击事件

	protected void onLoadedView() {
		PDTitleLayoutController.initTitle(this, getString(R.string.title_login), false);
		// Listeners are attached here, after onLoadingView assigned the buttons, because before
		// that the fields are still null.
		onClickListener();
	}

	private void onClickListener() {
		// 登录
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty field arrives as an empty string, not null; any check for missing input
				// is up to onBtnLoginClick.
				onBtnLoginClick(mEditAccount.getText().toString().trim(), mEditPassword.getText().toString().trim());
			}
		});
		// 忘记密码
		mBtnForgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnForgetClick();
			}
		});
		// 注册
		mBtnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnRegisterClick();
			}
		});
	}
	
	protected abstract void onBtnRegisterClick();

	protected abstract void onBtnLoginClick(String account, String password);

	protected abstract void onBtnForgetClick();

}
