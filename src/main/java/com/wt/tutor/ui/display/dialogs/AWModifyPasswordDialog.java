/*
 * Asks for the old, new and confirmed password and checks them in order. The checks are: no field
 * empty, the new password ASCII only, at least 6 characters, the old password equal to the one
 * stored in default shared preferences, and the confirmation equal to the new one. The first
 * failing check shows a message and stops. On success it builds a WStudent from the current
 * student's id and phone plus the new password. It passes that student and the old password to the
 * transmitted listener, then closes.
 */
package com.wt.tutor.ui.display.dialogs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.wt.tutor.R;
import com.wt.tutor.model.WStudent;
import com.wt.tutor.utillites.WShowDialogUtils;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VStringUtil;

public abstract class AWModifyPasswordDialog extends AVDialog {
	
	private TextView mTxtTitle;
	private EditText mEdOld;
	private EditText mEdNew;
	private EditText mEdConfirm;
	private Button mBtnOne;
	private Button mBtnTwo;
	
	private IModifyPasswordListener mIModifyPasswordListener;

	/**
	 * Callers must supply the listener under this key, since onTwoClick calls it on success.
	 */
	public static final VParamKey<IModifyPasswordListener> KEY_LISTENER = new VParamKey<IModifyPasswordListener>(null);
	
	@Override
	protected void onLoadingView() {
		setContentView(R.layout.modify_password_dialog);
	}
	
	@Override
	protected void onLoadedView() {
		mTxtTitle = (TextView) findViewById(R.id.txt_title);
		mEdOld = (EditText) findViewById(R.id.edit_old_ps);
		mEdNew = (EditText) findViewById(R.id.edit_new_ps);
		mEdConfirm = (EditText) findViewById(R.id.edit_confirm_ps);
		mBtnOne = (Button) findViewById(R.id.btn_one);
		mBtnTwo = (Button) findViewById(R.id.btn_two);
		
		mIModifyPasswordListener = getTransmitData(KEY_LISTENER);
		
		mTxtTitle.setText(R.string.txt_modify_password_title);
		
		mBtnOne.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The first button only closes the dialog; nothing is saved.
				close();
			}
		});
		
		mBtnTwo.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				onTwoClick();
			}
		});
	}
	
	
	
	private void onTwoClick() {
		// All three inputs are trimmed, so surrounding spaces are ignored: "  abc123 " is checked
		// as "abc123".
		String oldPassword  = mEdOld.getText().toString().trim();
		String newPassword = mEdNew.getText().toString().trim();
		String confirmPassword = mEdConfirm.getText().toString().trim();
		
		if(VStringUtil.isNullOrEmpty(oldPassword) || VStringUtil.isNullOrEmpty(newPassword) || VStringUtil.isNullOrEmpty(confirmPassword)){
			WShowDialogUtils.showDialog(this, new String[]{
					getString(R.string.txt_dialog_default),
					getString(R.string.txt_modify_password_empty)});
			return;
		}
		
		SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
		String editPs = preferences.getString(getString(R.string.password), null);
		// getBytes uses the platform charset (UTF-8 on Android), where any non-ASCII character
		// takes more than one byte. For example, "abc中" has length 4 but 6 bytes, so it is
		// rejected.
		if(newPassword.getBytes().length != newPassword.length()){
			showToast(getString(R.string.n_password_is_chinese));
			return;
		}
		
		// The length is counted after trimming, so "12345" fails with 5 characters.
		if(newPassword.length() < 6){
			WShowDialogUtils.showDialog(this, new String[]{
					getString(R.string.txt_dialog_default),
					getString(R.string.txt_modify_password_length)});
			return ;
		}
		
		// The old password is checked against the value stored under the R.string.password
		// preference key.
		if(!editPs.equals(oldPassword)){
			WShowDialogUtils.showDialog(this, new String[]{
					getString(R.string.txt_dialog_default),
					getString(R.string.txt_modify_password_old)});
			return;
		}
		
		if(!newPassword.equals(confirmPassword)){
			WShowDialogUtils.showDialog(this, new String[]{
					getString(R.string.txt_dialog_default),
					getString(R.string.txt_modify_password_same)});
			return;
		}
		
		// A new WStudent is built rather than editing the one from getStudent(), so only id, phone
		// and the new password are sent.
		WStudent student = new WStudent();
		student.setId(getStudent().getId());
		student.setPhone(getStudent().getPhone());
		student.setPassword(newPassword);
		mIModifyPasswordListener.onModifyPassword(student, oldPassword);
		close();
	}



	/**
	 * Subclasses supply the logged-in student whose id and phone are sent with the new password.
	 */
	public abstract WStudent getStudent();

	/**
	 * Receives the student holding the new password, along with the old password that was typed.
	 */
	public static interface IModifyPasswordListener{
		public void onModifyPassword(WStudent nStudent, String mEdit);
	}
}
