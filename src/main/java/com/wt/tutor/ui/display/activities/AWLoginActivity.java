/*
 * Builds the login screen and turns its three buttons into abstract callbacks. onLoadingView
 * inflates the layout and caches the fields and buttons, and onLoadedView sets the title and wires
 * the listeners. A subclass supplies what login, password recovery and registration do. The base
 * class only collects the typed account and password.
 */
package com.wt.tutor.ui.display.activities;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.wt.tutor.R;
import com.wt.tutor.core.WBaseActivity;
import com.wt.tutor.core.WTitleLayoutController;

/**
 * 登录界面
 */
public abstract class AWLoginActivity extends WBaseActivity {
	public static final String TAG = "AWLoginActivity";
	private EditText mEditAccount;
	private EditText mEditPassword;
	protected Button mBtnLogin;
	private Button mBtnForgetPassword;
	private Button mBtnRegister;

	/**
	 * 视图加载
	 */
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.login);
		mEditAccount = (EditText) findViewById(R.id.et_account);
		mEditPassword = (EditText) findViewById(R.id.et_password);
		// Kept protected, unlike the other views, so subclasses can reach the login button
		// directly.
		mBtnLogin = (Button) findViewById(R.id.btn_login);
		mBtnForgetPassword = (Button) findViewById(R.id.btn_forget);
		mBtnRegister = (Button) findViewById(R.id.btn_register);
	}

	@Override
	protected void onLoadedView() {
		WTitleLayoutController.initTitle(this, getString(R.string.title_login), false);
		onClickListener();
	}

	/**
	 * 监听事件
	 */
	private void onClickListener() {
		mBtnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields are trimmed before the callback, so " abc " arrives as "abc" and an
				// empty field arrives as an empty string.
				onBtnLoginClick(mEditAccount.getText().toString().trim(), mEditPassword.getText().toString().trim());
			}
		});

		mBtnForgetPassword.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnForgetClick();
			}
		});

		mBtnRegister.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBtnRegisterClick();
			}
		});
	}

	protected abstract void onBtnForgetClick();

	protected abstract void onBtnLoginClick(String account, String password);

	protected abstract void onBtnRegisterClick();

}
