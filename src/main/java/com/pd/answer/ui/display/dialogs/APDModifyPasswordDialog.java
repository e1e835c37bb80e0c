/*
 * Dialog for changing the password. Button one simply closes it. Button two validates the three
 * trimmed fields against one another and against the password stored in the default
 * SharedPreferences. Only when every check passes does it build a PDStudent from getStudent()'s id
 * and phone plus the new password. It hands that student and the old password to the listener the
 * opener passed under KEY_LISTENER, then closes. Each failed check shows its own message and
 * leaves the dialog open.
 */
package com.pd.answer.ui.display.dialogs;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.pd.answer.R;
import com.pd.answer.model.PDStudent;
import com.pd.answer.utils.PDShowDialogUtils;

import org.prilarex.mobile.ui.AVDialog;
import org.prilarex.utils.base.VParamKey;
import org.prilarex.utils.base.VStringUtil;

/**
 * 修改密码对话框
 *
 */
public abstract class APDModifyPasswordDialog extends AVDialog {

	private TextView mTxtTitle;
	private EditText mEdOld;
	private EditText mEdNew;
	private EditText mEdConfirm;
	private Button mBtnOne;
	private Button mBtnTwo;

	/**
	 * Set from KEY_LISTENER in onLoadedView and called only on the fully validated path.
	 */
	private IModifyPasswordListener mIModifyPasswordListener;

	public final static VParamKey<IModifyPasswordListener> KEY_LISTENER = new VParamKey<IModifyPasswordListener>(null);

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
		// Button one cancels and button two confirms.
		mBtnOne = (Button) findViewById(R.id.btn_one);
		mBtnTwo = (Button) findViewById(R.id.btn_two);

		mIModifyPasswordListener = getTransmitData(KEY_LISTENER);
		mTxtTitle.setText(R.string.txt_modify_password_title);

		mBtnOne.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				close();
			}
		});

		mBtnTwo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				onTwoClick();
			}
		});
	}

	/**
	 * 点击事件
	 */
	private void onTwoClick() {
		// All three fields are trimmed, so surrounding spaces never count toward a password or its
		// length.
		String strOldPassword = mEdOld.getText().toString().trim();
		String strNewPassword = mEdNew.getText().toString().trim();
		String strConfirmPassword = mEdConfirm.getText().toString().trim();

		// This check runs first, so an empty field stops the flow before any stored value is read.
		if (VStringUtil.isNullOrEmpty(strOldPassword)
				|| VStringUtil.isNullOrEmpty(strNewPassword)
				|| VStringUtil.isNullOrEmpty(strConfirmPassword)) {
			PDShowDialogUtils.showDialog(this,new String[]{getString(R.string.txt_dialog_default),getString(R.string.txt_modify_password_empty)});
		} else {
			SharedPreferences sharedPreferences = PreferenceManager.getDefaultSharedPreferences(getContext());
			// The saved password is looked up under the key held in R.string.password, and null is
			// returned if no value is stored.
			String strEditPs = sharedPreferences.getString(getString(R.string.password), null);

			// The byte count goes above the character count as soon as any non-ASCII character is
			// present. For example, "ab中" has 3 characters but 5 UTF-8 bytes, so only a toast is
			// shown. Only the first failing check reports: "abc12" is 5 characters and gets the
			// length message even if the old password is also wrong.
			if(strNewPassword.getBytes().length != strNewPassword.length()){
				showToast(getString(R.string.n_password_is_chinese));
			} else if (strNewPassword.length() < 6) {
				PDShowDialogUtils.showDialog(this,new String[]{getString(R.string.txt_dialog_default),getString(R.string.txt_modify_password_length)});
			} else if (!strEditPs.equals(strOldPassword)) {
				PDShowDialogUtils.showDialog(this,new String[]{getString(R.string.txt_dialog_default),getString(R.string.txt_modify_password_old)});
			} else if (!strNewPassword.equals(strConfirmPassword)) {
				PDShowDialogUtils.showDialog(this,new String[]{getString(R.string.txt_dialog_default),getString(R.string.txt_modify_password_same)});
			} else {
				// The new student carries only the id, the phone and the new password. The old
				// password goes to the listener separately.
				PDStudent newStudent = new PDStudent();
				newStudent.setId(getStudent().getId());
				newStudent.setPhone(getStudent().getPhone());
				newStudent.setPassword(strNewPassword);

				// The listener is called before close(), so it gets its data while the dialog is
				// still showing.
				mIModifyPasswordListener.onModifyPassword(newStudent, strOldPassword);
				close();
			}
		}
	}

	/**
	 * Subclasses supply the current student, whose id and phone are copied into the update.
	 */
	public abstract PDStudent getStudent();

	/**
	 * 修改密码监听器
	 */
	public interface IModifyPasswordListener {
		/**
		 * 修改密码处理方法
		 *
		 * @param student        要修改的内容
		 * @param strOldPassword 旧密码
		 */
		void onModifyPassword(PDStudent student, String strOldPassword);
	}
}
